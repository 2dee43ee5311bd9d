package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import S7.m_2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PersonType {
    @Expose
    @SerializedName("class")
    @m_2
    private String class_;

    @Expose
    @SerializedName("subclass")
    @m_2
    private String subclass;

    /**
     * The trailing underscore also keeps this getter apart from Object.getClass().
     */
    @m_2
    public final String getClass_() {
        return this.class_;
    }

    @m_2
    public final String getSubclass() {
        return this.subclass;
    }

    public final void setClass_(@m_2 String class_) {
        this.class_ = class_;
    }

    public final void setSubclass(@m_2 String subclass) {
        this.subclass = subclass;
    }
}
