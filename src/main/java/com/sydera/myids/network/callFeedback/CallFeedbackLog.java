/*
 * Holds one call-feedback record as a mutable bean that Gson maps to and from JSON, with each
 * field bound to an upper-case key by @SerializedName. Every field is nullable and starts as null,
 * and nothing checks or links the fields, so a record can be filled partly and in any order.
 * Getters return the stored references unchanged, so the D list and the SpamInfo object are shared
 * with whoever set or read them. It shares nine keys with CallStatLog: CALL, D, EPOCH, ID,
 * MSGTYPE, PUSHEPOCH, S, SPAM and TS.
 */
package com.sydera.myids.network.callFeedback;

import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydera.myids.model.SpamInfo;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class CallFeedbackLog {
    public static final int STABILITY_FLAGS = 8;

    @SerializedName("ANSDEVTYPE")
    @Expose
    @Nullable
    private String ansdevtype;

    @SerializedName("CALL")
    @Expose
    @Nullable
    private String call;

    @SerializedName("CALLMODE")
    @Expose
    @Nullable
    private String callMode;

    @SerializedName("CDDEVTYPE")
    @Expose
    @Nullable
    private String cddevtype;

    @SerializedName("CGDEVNUM")
    @Expose
    @Nullable
    private String cgdevnum;

    @SerializedName("CGDEVTYPE")
    @Expose
    @Nullable
    private String cgdevtype;

    /**
     * D is a JSON array of strings. Gson builds the list on parse, and setD stores the caller's
     * list without copying, so later changes to that list show up in the serialized record.
     */
    @SerializedName("D")
    @Expose
    @Nullable
    private List<String> d;

    @SerializedName("DR")
    @Expose
    @Nullable
    private String dr;

    @SerializedName("DUR")
    @Expose
    @Nullable
    private String dur;

    /**
     * EPOCH and PUSHEPOCH are Integer, not String, so the JSON must hold numbers within int range.
     * A value above 2147483647 or a non-numeric string makes Gson fail the whole parse instead of
     * leaving the field null.
     */
    @SerializedName("EPOCH")
    @Expose
    @Nullable
    private Integer epoch;

    @SerializedName("HLEG")
    @Expose
    @Nullable
    private String hleg;

    @SerializedName("HREASON")
    @Expose
    @Nullable
    private String hreason;

    @SerializedName("ID")
    @Expose
    @Nullable
    private String id;

    @SerializedName("MASIP")
    @Expose
    @Nullable
    private String masip;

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

    /**
     * SPAM is a nested object that Gson maps through SpamInfo's own field rules.
     */
    @SerializedName("SPAM")
    @Expose
    @Nullable
    private SpamInfo spam;

    @SerializedName("ST")
    @Expose
    @Nullable
    private String st;

    @SerializedName("TS")
    @Expose
    @Nullable
    private String ts;

    /**
     * Setters only assign the reference, and a null argument clears the field. With Gson's default
     * settings a null field is left out of the JSON, unless the instance is set to serialize
     * nulls.
     */
    public final void setD(@Nullable List<String> d) {
        this.d = d;
    }

    public final void setDr(@Nullable String dr) {
        this.dr = dr;
    }

    public final void setDur(@Nullable String dur) {
        this.dur = dur;
    }

    public final void setEpoch(@Nullable Integer epoch) {
        this.epoch = epoch;
    }

    public final void setHleg(@Nullable String hleg) {
        this.hleg = hleg;
    }

    public final void setHreason(@Nullable String hreason) {
        this.hreason = hreason;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setMasip(@Nullable String masip) {
        this.masip = masip;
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

    public final void setSt(@Nullable String st) {
        this.st = st;
    }

    public final void setTs(@Nullable String ts) {
        this.ts = ts;
    }

    /**
     * Getters return the field as stored. Callers must handle null for any key that the JSON or
     * the code filling the record did not supply.
     */
    @Nullable
    public final String getAnsdevtype() {
        return this.ansdevtype;
    }

    @Nullable
    public final String getCall() {
        return this.call;
    }

    @Nullable
    public final String getCallMode() {
        return this.callMode;
    }

    @Nullable
    public final String getCddevtype() {
        return this.cddevtype;
    }

    @Nullable
    public final String getCgdevnum() {
        return this.cgdevnum;
    }

    @Nullable
    public final String getCgdevtype() {
        return this.cgdevtype;
    }

    @Nullable
    public final List<String> getD() {
        return this.d;
    }

    @Nullable
    public final String getDr() {
        return this.dr;
    }

    @Nullable
    public final String getDur() {
        return this.dur;
    }

    @Nullable
    public final Integer getEpoch() {
        return this.epoch;
    }

    @Nullable
    public final String getHleg() {
        return this.hleg;
    }

    @Nullable
    public final String getHreason() {
        return this.hreason;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getMasip() {
        return this.masip;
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
    public final String getSt() {
        return this.st;
    }

    @Nullable
    public final String getTs() {
        return this.ts;
    }

    public final void setAnsdevtype(@Nullable String ansdevtype) {
        this.ansdevtype = ansdevtype;
    }

    public final void setCall(@Nullable String call) {
        this.call = call;
    }

    public final void setCallMode(@Nullable String callMode) {
        this.callMode = callMode;
    }

    public final void setCddevtype(@Nullable String cddevtype) {
        this.cddevtype = cddevtype;
    }

    public final void setCgdevnum(@Nullable String cgdevnum) {
        this.cgdevnum = cgdevnum;
    }

    public final void setCgdevtype(@Nullable String cgdevtype) {
        this.cgdevtype = cgdevtype;
    }
}
