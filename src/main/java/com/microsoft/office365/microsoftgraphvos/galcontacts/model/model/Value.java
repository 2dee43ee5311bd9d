package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import S7.m_2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One contact entry from the "value" list of GALContactList. Every field is a nullable reference,
 * so a key missing from the JSON leaves that field null rather than a default.
 */
public final class Value {
    /**
     * Dates such as birthday arrive as unparsed strings, and no format is enforced here.
     */
    @Expose
    @SerializedName("birthday")
    @m_2
    private String birthday;

    @Expose
    @SerializedName("companyName")
    @m_2
    private String companyName;

    @Expose
    @SerializedName("department")
    @m_2
    private String department;

    @Expose
    @SerializedName("displayName")
    @m_2
    private String displayName;

    @Expose
    @SerializedName("emailOrg")
    @m_2
    private String emailOrg;

    @Expose
    @SerializedName("givenName")
    @m_2
    private String givenName;

    @Expose
    @SerializedName("id")
    @m_2
    private String id;

    /**
     * Because this is typed as Object, Gson picks the runtime type from the JSON. Strings stay
     * String, numbers become Double, objects become a map and arrays become a list. Callers must
     * check the type before casting.
     */
    @Expose
    @SerializedName("imAddress")
    @m_2
    private Object imAddress;

    /**
     * A boxed Boolean: null means the key was absent, which is distinct from false. Unboxing a
     * null throws.
     */
    @Expose
    @SerializedName("isFavorite")
    @m_2
    private Boolean isFavorite;

    @Expose
    @SerializedName("jobTitle")
    @m_2
    private String jobTitle;

    /**
     * This has the same Object typing as imAddress, and the getter returns whatever Gson built.
     */
    @Expose
    @SerializedName("officeLocation")
    @m_2
    private Object officeLocation;

    @Expose
    @SerializedName("personNotes")
    @m_2
    private String personNotes;

    @Expose
    @SerializedName("personType")
    @m_2
    private PersonType personType;

    /**
     * List fields are null when their key is absent, so callers must null-check before iterating.
     */
    @Expose
    @SerializedName("phones")
    @m_2
    private List<Phone> phones;

    @Expose
    @SerializedName("postalAddresses")
    @m_2
    private List<PostalAddress> postalAddresses;

    @Expose
    @SerializedName("profession")
    @m_2
    private String profession;

    @Expose
    @SerializedName("scoredEmailAddresses")
    @m_2
    private List<ScoredEmailAddress> scoredEmailAddresses;

    @Expose
    @SerializedName("surname")
    @m_2
    private String surname;

    /**
     * This is also Object-typed, so reading a string principal name needs a cast.
     */
    @Expose
    @SerializedName("userPrincipalName")
    @m_2
    private Object userPrincipalName;

    @Expose
    @SerializedName("websites")
    @m_2
    private List<Website> websites;

    @Expose
    @SerializedName("yomiCompany")
    @m_2
    private String yomiCompany;

    @m_2
    public final String getBirthday() {
        return this.birthday;
    }

    @m_2
    public final String getCompanyName() {
        return this.companyName;
    }

    @m_2
    public final String getDepartment() {
        return this.department;
    }

    @m_2
    public final String getDisplayName() {
        return this.displayName;
    }

    @m_2
    public final String getEmailOrg() {
        return this.emailOrg;
    }

    @m_2
    public final String getGivenName() {
        return this.givenName;
    }

    @m_2
    public final String getId() {
        return this.id;
    }

    @m_2
    public final Object getImAddress() {
        return this.imAddress;
    }

    @m_2
    public final String getJobTitle() {
        return this.jobTitle;
    }

    @m_2
    public final Object getOfficeLocation() {
        return this.officeLocation;
    }

    @m_2
    public final String getPersonNotes() {
        return this.personNotes;
    }

    @m_2
    public final PersonType getPersonType() {
        return this.personType;
    }

    @m_2
    public final List<Phone> getPhones() {
        return this.phones;
    }

    @m_2
    public final List<PostalAddress> getPostalAddresses() {
        return this.postalAddresses;
    }

    @m_2
    public final String getProfession() {
        return this.profession;
    }

    @m_2
    public final List<ScoredEmailAddress> getScoredEmailAddresses() {
        return this.scoredEmailAddresses;
    }

    @m_2
    public final String getSurname() {
        return this.surname;
    }

    @m_2
    public final Object getUserPrincipalName() {
        return this.userPrincipalName;
    }

    @m_2
    public final List<Website> getWebsites() {
        return this.websites;
    }

    @m_2
    public final String getYomiCompany() {
        return this.yomiCompany;
    }

    @m_2
    public final Boolean isFavorite() {
        return this.isFavorite;
    }

    public final void setBirthday(@m_2 String birthday) {
        this.birthday = birthday;
    }

    public final void setCompanyName(@m_2 String companyName) {
        this.companyName = companyName;
    }

    public final void setDepartment(@m_2 String department) {
        this.department = department;
    }

    public final void setDisplayName(@m_2 String displayName) {
        this.displayName = displayName;
    }

    public final void setEmailOrg(@m_2 String emailOrg) {
        this.emailOrg = emailOrg;
    }

    public final void setFavorite(@m_2 Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final void setGivenName(@m_2 String givenName) {
        this.givenName = givenName;
    }

    public final void setId(@m_2 String id) {
        this.id = id;
    }

    public final void setImAddress(@m_2 Object imAddress) {
        this.imAddress = imAddress;
    }

    public final void setJobTitle(@m_2 String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public final void setOfficeLocation(@m_2 Object officeLocation) {
        this.officeLocation = officeLocation;
    }

    public final void setPersonNotes(@m_2 String personNotes) {
        this.personNotes = personNotes;
    }

    public final void setPersonType(@m_2 PersonType personType) {
        this.personType = personType;
    }

    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through this object.
     */
    public final void setPhones(@m_2 List<Phone> phones) {
        this.phones = phones;
    }

    public final void setPostalAddresses(@m_2 List<PostalAddress> postalAddresses) {
        this.postalAddresses = postalAddresses;
    }

    public final void setProfession(@m_2 String profession) {
        this.profession = profession;
    }

    public final void setScoredEmailAddresses(@m_2 List<ScoredEmailAddress> scoredEmailAddresses) {
        this.scoredEmailAddresses = scoredEmailAddresses;
    }

    public final void setSurname(@m_2 String surname) {
        this.surname = surname;
    }

    public final void setUserPrincipalName(@m_2 Object userPrincipalName) {
        this.userPrincipalName = userPrincipalName;
    }

    public final void setWebsites(@m_2 List<Website> websites) {
        this.websites = websites;
    }

    public final void setYomiCompany(@m_2 String yomiCompany) {
        this.yomiCompany = yomiCompany;
    }
}
