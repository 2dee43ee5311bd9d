/*
 * Gson model for WhatsApp settings: three feature flags for group messages, picture messages and
 * chat sharing, a list of templates, a business number and a display name. Every field is filled
 * by Gson from its JSON key and read through plain getters.
 */
package com.sydera.myids.messaging.manage.datalayer.model.whatsapp;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class WhatsappConfig {
    public static final int $stable = 8;
    /**
     * Primitive booleans default to false, so any flag absent from the JSON leaves that feature
     * off, which cannot be told apart from an explicit false.
     */
    @Expose
    @SerializedName("enable_whatsapp_group_message")
    private boolean enable_whatsapp_group_message;
    @Expose
    @SerializedName("enable_whatsapp_picture_message")
    private boolean enable_whatsapp_picture_message;
    @Expose
    @SerializedName("enable_whatsapp_share_chat")
    private boolean enable_whatsapp_share_chat;
    /**
     * This is null rather than empty when "template" is absent, so callers must check it before
     * iterating.
     */
    @Expose
    @SerializedName("template")
    @Nullable
    private List<Template> template;
    /**
     * The number is stored as received, with no format or length check.
     */
    @Expose
    @SerializedName("whatsapp_business_number")
    @Nullable
    private String whatsappBusinessNumber;
    @Expose
    @SerializedName("whatsapp_display_name")
    @Nullable
    private String whatsappDisplayName;

    /**
     * The getters keep the snake_case field names, so callers read
     * getEnable_whatsapp_group_message and the like.
     */
    public final boolean getEnable_whatsapp_group_message() {
        return this.enable_whatsapp_group_message;
    }

    public final boolean getEnable_whatsapp_picture_message() {
        return this.enable_whatsapp_picture_message;
    }

    public final boolean getEnable_whatsapp_share_chat() {
        return this.enable_whatsapp_share_chat;
    }

    @Nullable
    public final List<Template> getTemplate() {
        return this.template;
    }

    @Nullable
    public final String getWhatsappBusinessNumber() {
        return this.whatsappBusinessNumber;
    }

    @Nullable
    public final String getWhatsappDisplayName() {
        return this.whatsappDisplayName;
    }

    public final void setEnable_whatsapp_group_message(boolean enable_whatsapp_group_message) {
        this.enable_whatsapp_group_message = enable_whatsapp_group_message;
    }

    public final void setEnable_whatsapp_picture_message(boolean enable_whatsapp_picture_message) {
        this.enable_whatsapp_picture_message = enable_whatsapp_picture_message;
    }

    public final void setEnable_whatsapp_share_chat(boolean enable_whatsapp_share_chat) {
        this.enable_whatsapp_share_chat = enable_whatsapp_share_chat;
    }

    /**
     * This replaces the whole list reference with no copy, so later changes to the passed list
     * show through getTemplate, and null clears it.
     */
    public final void setTemplate(@Nullable List<Template> template) {
        this.template = template;
    }

    /**
     * Any string, including null or empty, is accepted and stored unchanged.
     */
    public final void setWhatsappBusinessNumber(@Nullable String whatsappBusinessNumber) {
        this.whatsappBusinessNumber = whatsappBusinessNumber;
    }

    public final void setWhatsappDisplayName(@Nullable String whatsappDisplayName) {
        this.whatsappDisplayName = whatsappDisplayName;
    }
}
