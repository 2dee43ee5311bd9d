/*
 * Holds one call-statistics record as a mutable Gson bean with nullable fields keyed by
 * @SerializedName. Getters and setters pass references through unchanged, so the D list and the
 * SpamInfo object stay shared with the caller. Only this class has the keys CLI, CLITYPE and
 * TDMCALL.
 */
package com.sydera.myids.network.callFeedback;

import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydera.myids.model.SpamInfo;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class CallStatLog {
    public static final int STABILITY_FLAGS = 8;

    @SerializedName("CALL")
    @Expose
    @Nullable
    private String call;

    @SerializedName("CLI")
    @Expose
    @Nullable
    private String cli;

    /**
     * The Java name cliType differs from the JSON key CLITYPE. The annotation alone fixes the wire
     * format, so renaming the field has no effect on it.
     */
    @SerializedName("CLITYPE")
    @Expose
    @Nullable
    private String cliType;

    @SerializedName("D")
    @Expose
    @Nullable
    private List<String> d;

    /**
     * EPOCH and PUSHEPOCH must be JSON numbers that fit in an int. Anything else makes Gson fail
     * the whole parse.
     */
    @SerializedName("EPOCH")
    @Expose
    @Nullable
    private Integer epoch;

    @SerializedName("ID")
    @Expose
    @Nullable
    private String id;

    @SerializedName("MSGTYPE")
    @Expose
    @Nullable
    private String msgtype;

    @SerializedName("PUSHEPOCH")
    @Expose
    @Nullable
    private Integer pushepoch;

    @SerializedName("S")
    @Expose
    @Nullable
    private String s;

    @SerializedName("SPAM")
    @Expose
    @Nullable
    private SpamInfo spam;

    @SerializedName("TDMCALL")
    @Expose
    @Nullable
    private String tdmcall;

    @SerializedName("TS")
    @Expose
    @Nullable
    private String ts;

    @Nullable
    public final String getCall() {
        return this.call;
    }

    @Nullable
    public final String getCli() {
        return this.cli;
    }

    @Nullable
    public final String getCliType() {
        return this.cliType;
    }

    @Nullable
    public final List<String> getD() {
        return this.d;
    }

    @Nullable
    public final Integer getEpoch() {
        return this.epoch;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getMsgtype() {
        return this.msgtype;
    }

    @Nullable
    public final Integer getPushepoch() {
        return this.pushepoch;
    }

    @Nullable
    public final String getS() {
        return this.s;
    }

    @Nullable
    public final SpamInfo getSpam() {
        return this.spam;
    }

    @Nullable
    public final String getTdmcall() {
        return this.tdmcall;
    }

    @Nullable
    public final String getTs() {
        return this.ts;
    }

    public final void setCall(@Nullable String call) {
        this.call = call;
    }

    public final void setCli(@Nullable String cli) {
        this.cli = cli;
    }

    public final void setCliType(@Nullable String cliType) {
        this.cliType = cliType;
    }

    /**
     * The list is stored as given, with no copy. A null argument clears D, and with default Gson
     * settings the key is then left out of the JSON.
     */
    public final void setD(@Nullable List<String> d) {
        this.d = d;
    }

    public final void setEpoch(@Nullable Integer epoch) {
        this.epoch = epoch;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setMsgtype(@Nullable String msgtype) {
        this.msgtype = msgtype;
    }

    public final void setPushepoch(@Nullable Integer pushepoch) {
        this.pushepoch = pushepoch;
    }

    public final void setS(@Nullable String s) {
        this.s = s;
    }

    public final void setSpam(@Nullable SpamInfo spam) {
        this.spam = spam;
    }

    public final void setTdmcall(@Nullable String tdmcall) {
        this.tdmcall = tdmcall;
    }

    public final void setTs(@Nullable String ts) {
        this.ts = ts;
    }

}
