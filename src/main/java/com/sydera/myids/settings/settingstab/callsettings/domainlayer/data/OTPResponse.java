/*
 * Holds a Gson-mapped reply to an OTP request. Each field is bound to a JSON key by
 * @SerializedName and marked by @Expose, and the getters and setters pass values through
 * unchanged. Object fields stay null when a key is absent, while the two primitives fall back to
 * false and 0.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.data;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class OTPResponse {
    /**
     * Non-zero because every field is mutable, so Compose does not treat instances as stable.
     */
    public static final int $stable = 8;

    @Nullable
    @SerializedName("desc")
    @Expose
    private String desc;

    /**
     * Bound to the JSON key return, which cannot be used as a Java field name.
     */
    @Nullable
    @SerializedName("return")
    @Expose
    private Integer returnValue;

    @Nullable
    @SerializedName("device_number")
    @Expose
    private String deviceNumber;

    @Nullable
    @SerializedName("new_device_number")
    @Expose
    private String newDeviceNumber;

    /**
     * Primitive, so a missing key leaves false rather than null.
     */
    @SerializedName("ivr_for_otp_with_timer_enable")
    @Expose
    private boolean ivr_for_otp_with_timer_enable;

    /**
     * Primitive, so a missing key leaves 0; the code gives no unit for this value.
     */
    @SerializedName("ivr_for_otp_timer")
    @Expose
    private int ivr_for_otp_timer;

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    @Nullable
    public final Integer getReturnValue() {
        return this.returnValue;
    }

    public final void setReturnValue(@Nullable Integer returnValue) {
        this.returnValue = returnValue;
    }

    @Nullable
    public final String getDeviceNumber() {
        return this.deviceNumber;
    }

    public final void setDeviceNumber(@Nullable String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    @Nullable
    public final String getNewDeviceNumber() {
        return this.newDeviceNumber;
    }

    public final void setNewDeviceNumber(@Nullable String newDeviceNumber) {
        this.newDeviceNumber = newDeviceNumber;
    }

    public final boolean getIvr_for_otp_with_timer_enable() {
        return this.ivr_for_otp_with_timer_enable;
    }

    public final void setIvr_for_otp_with_timer_enable(boolean ivr_for_otp_with_timer_enable) {
        this.ivr_for_otp_with_timer_enable = ivr_for_otp_with_timer_enable;
    }

    public final int getIvr_for_otp_timer() {
        return this.ivr_for_otp_timer;
    }

    public final void setIvr_for_otp_timer(int ivr_for_otp_timer) {
        this.ivr_for_otp_timer = ivr_for_otp_timer;
    }
}
