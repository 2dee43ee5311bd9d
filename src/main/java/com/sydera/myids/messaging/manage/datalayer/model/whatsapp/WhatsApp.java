/*
 * Gson wrapper whose only content is the object under "whatsapp_config".
 */
package com.sydera.myids.messaging.manage.datalayer.model.whatsapp;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class WhatsApp {
    public static final int $stable = 8;
    @Expose
    @SerializedName("whatsapp_config")
    @Nullable
    private WhatsappConfig whatsappConfig;

    /**
     * This returns null when the key is missing or holds null, so callers must check it before
     * reading any setting.
     */
    @Nullable
    public final WhatsappConfig getWhatsappConfig() {
        return this.whatsappConfig;
    }

    public final void setWhatsappConfig(@Nullable WhatsappConfig whatsappConfig) {
        this.whatsappConfig = whatsappConfig;
    }
}
