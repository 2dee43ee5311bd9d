/*
 * Holds one message of a LeaveConversationResponse as Gson reads it from JSON. Each field is bound
 * to its snake_case key through @SerializedName, and @Expose keeps it when Gson is set to skip
 * unexposed fields. Every field is nullable and starts null, so a key missing from the JSON leaves
 * its getter returning null. The getters and setters do nothing beyond reading and writing the
 * fields.
 */
package com.sydera.myids.network.whatsapp.leaveConversation;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class LeaveConversationMessage {
    public static final int VERSION = 8;
    @Expose
    @SerializedName("body")
    @Nullable
    private String body;
    @Expose
    @SerializedName("from")
    @Nullable
    private String from;
    @Expose
    @SerializedName("id")
    @Nullable
    private String id;
    @Expose
    @SerializedName("multimedia_content_type")
    @Nullable
    private String multimediaContentType;
    @Expose
    @SerializedName("multimedia_id")
    @Nullable
    private String multimediaId;
    /**
     * Boxed Integer, not int, so an absent "seq" key stays null instead of reading as 0; seqA and
     * stype below follow the same rule.
     */
    @Expose
    @SerializedName("seq")
    @Nullable
    private Integer seq;
    @Expose
    @SerializedName("seq_a")
    @Nullable
    private Integer seqA;
    @Expose
    @SerializedName("stype")
    @Nullable
    private Integer stype;
    /**
     * Held as raw text, so Gson does no date or number parsing on it and keeps whatever format the
     * server sends.
     */
    @Expose
    @SerializedName("ts")
    @Nullable
    private String ts;

    @Nullable
    public final String getId() {
        return this.id;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public final String getBody() {
        return this.body;
    }

    public final void setBody(@Nullable String body) {
        this.body = body;
    }

    @Nullable
    public final String getMultimediaId() {
        return this.multimediaId;
    }

    public final void setMultimediaId(@Nullable String multimediaId) {
        this.multimediaId = multimediaId;
    }

    @Nullable
    public final String getMultimediaContentType() {
        return this.multimediaContentType;
    }

    public final void setMultimediaContentType(@Nullable String multimediaContentType) {
        this.multimediaContentType = multimediaContentType;
    }

    @Nullable
    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(@Nullable String from) {
        this.from = from;
    }

    @Nullable
    public final Integer getSeq() {
        return this.seq;
    }

    public final void setSeq(@Nullable Integer seq) {
        this.seq = seq;
    }

    @Nullable
    public final Integer getSeqA() {
        return this.seqA;
    }

    public final void setSeqA(@Nullable Integer seqA) {
        this.seqA = seqA;
    }

    @Nullable
    public final String getTs() {
        return this.ts;
    }

    public final void setTs(@Nullable String ts) {
        this.ts = ts;
    }

    @Nullable
    public final Integer getStype() {
        return this.stype;
    }

    public final void setStype(@Nullable Integer stype) {
        this.stype = stype;
    }
}
