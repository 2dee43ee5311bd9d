/*
 * Gson model that pairs an integer error code with a flag for whether the code applies to a
 * template message.
 */
package com.sydera.myids.messaging.manage.datalayer.model.whatsapp;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class ErrorCodeConfig {
    public static final int $stable = 8;
    /**
     * This is a primitive int, so a missing "error_code" key leaves 0, which cannot be told apart
     * from a real 0.
     */
    @Expose
    @SerializedName("error_code")
    private int errorCode;
    @Expose
    @SerializedName("isTemplateMessage")
    private boolean isTemplateMessage;

    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * The getter is isTemplateMessage and the setter is setTemplateMessage, and both act on the
     * same field.
     */
    public final boolean isTemplateMessage() {
        return this.isTemplateMessage;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setTemplateMessage(boolean isTemplateMessage) {
        this.isTemplateMessage = isTemplateMessage;
    }
}
