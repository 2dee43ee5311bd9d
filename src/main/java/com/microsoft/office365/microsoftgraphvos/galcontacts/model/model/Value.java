/*
 * Maps one entry of the value array in a GALContactList response onto fields via Gson
 * SerializedName keys, with nested PersonType, PostalAddress, ScoredEmailAddress, Phone and
 * Website objects and lists. Every field is nullable and starts null, so any key missing from the
 * JSON reads back as null. Getters return the stored reference and setters store the argument as
 * given, with no checks and no copies. Changes made to a list obtained through a getter are
 * therefore seen by every holder of this object.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Value {
    /**
     * Kept as the raw JSON string; no date parsing happens here, so any format check falls to the
     * caller.
     */
    @Expose
    @SerializedName("birthday")
    @Nullable
    private String birthday;

    @Expose
    @SerializedName("companyName")
    @Nullable
    private String companyName;

    @Expose
    @SerializedName("department")
    @Nullable
    private String department;

    @Expose
    @SerializedName("displayName")
    @Nullable
    private String displayName;

    @Expose
    @SerializedName("emailOrg")
    @Nullable
    private String emailOrg;

    @Expose
    @SerializedName("givenName")
    @Nullable
    private String givenName;

    @Expose
    @SerializedName("id")
    @Nullable
    private String id;

    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: a String for text, a Double for
     * any number, a Boolean, a List for an array or a Map for an object.
     */
    @Expose
    @SerializedName("imAddress")
    @Nullable
    private Object imAddress;

    /**
     * The boxed Boolean keeps three states: true, false, and null when the key is absent.
     */
    @Expose
    @SerializedName("isFavorite")
    @Nullable
    private Boolean isFavorite;

    @Expose
    @SerializedName("jobTitle")
    @Nullable
    private String jobTitle;

    /**
     * Mapped the same way as imAddress, so the value's class depends on the shape of the JSON.
     */
    @Expose
    @SerializedName("officeLocation")
    @Nullable
    private Object officeLocation;

    @Expose
    @SerializedName("personNotes")
    @Nullable
    private String personNotes;

    /**
     * Both a JSON null and a missing key leave this null.
     */
    @Expose
    @SerializedName("personType")
    @Nullable
    private PersonType personType;

    /**
     * Gson builds each element as a Phone from the declared generic type; an empty JSON array
     * gives an empty list, not null.
     */
    @Expose
    @SerializedName("phones")
    @Nullable
    private List<Phone> phones;

    @Expose
    @SerializedName("postalAddresses")
    @Nullable
    private List<PostalAddress> postalAddresses;

    @Expose
    @SerializedName("profession")
    @Nullable
    private String profession;

    /**
     * No sorting is done here, so the elements keep the order of the JSON array whatever their
     * scores.
     */
    @Expose
    @SerializedName("scoredEmailAddresses")
    @Nullable
    private List<ScoredEmailAddress> scoredEmailAddresses;

    @Expose
    @SerializedName("surname")
    @Nullable
    private String surname;

    /**
     * Object-typed, so a text value arrives as a String but a number would arrive as a Double.
     */
    @Expose
    @SerializedName("userPrincipalName")
    @Nullable
    private Object userPrincipalName;

    @Expose
    @SerializedName("websites")
    @Nullable
    private List<Website> websites;

    @Expose
    @SerializedName("yomiCompany")
    @Nullable
    private String yomiCompany;

    @Nullable
    public final String getBirthday() {
        return this.birthday;
    }

    @Nullable
    public final String getCompanyName() {
        return this.companyName;
    }

    @Nullable
    public final String getDepartment() {
        return this.department;
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final String getEmailOrg() {
        return this.emailOrg;
    }

    @Nullable
    public final String getGivenName() {
        return this.givenName;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    /**
     * Returns the Gson-built value untouched; check its runtime class with instanceof before
     * casting.
     */
    @Nullable
    public final Object getImAddress() {
        return this.imAddress;
    }

    @Nullable
    public final String getJobTitle() {
        return this.jobTitle;
    }

    @Nullable
    public final Object getOfficeLocation() {
        return this.officeLocation;
    }

    @Nullable
    public final String getPersonNotes() {
        return this.personNotes;
    }

    @Nullable
    public final PersonType getPersonType() {
        return this.personType;
    }

    @Nullable
    public final List<Phone> getPhones() {
        // Returns the stored list itself, so adding or removing through it changes this object.
        return this.phones;
    }

    @Nullable
    public final List<PostalAddress> getPostalAddresses() {
        return this.postalAddresses;
    }

    @Nullable
    public final String getProfession() {
        return this.profession;
    }

    @Nullable
    public final List<ScoredEmailAddress> getScoredEmailAddresses() {
        return this.scoredEmailAddresses;
    }

    @Nullable
    public final String getSurname() {
        return this.surname;
    }

    @Nullable
    public final Object getUserPrincipalName() {
        return this.userPrincipalName;
    }

    @Nullable
    public final List<Website> getWebsites() {
        return this.websites;
    }

    @Nullable
    public final String getYomiCompany() {
        return this.yomiCompany;
    }

    /**
     * Returns a Boolean rather than a boolean; unboxing a null result in a condition throws
     * NullPointerException.
     */
    @Nullable
    public final Boolean isFavorite() {
        return this.isFavorite;
    }

    public final void setBirthday(@Nullable String birthday) {
        this.birthday = birthday;
    }

    public final void setCompanyName(@Nullable String companyName) {
        this.companyName = companyName;
    }

    public final void setDepartment(@Nullable String department) {
        this.department = department;
    }

    public final void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    public final void setEmailOrg(@Nullable String emailOrg) {
        this.emailOrg = emailOrg;
    }

    /**
     * Writes the isFavorite field; passing null restores the state of an absent key.
     */
    public final void setFavorite(@Nullable Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final void setGivenName(@Nullable String givenName) {
        this.givenName = givenName;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    /**
     * Accepts any object; when serializing, Gson writes it according to its runtime class.
     */
    public final void setImAddress(@Nullable Object imAddress) {
        this.imAddress = imAddress;
    }

    public final void setJobTitle(@Nullable String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public final void setOfficeLocation(@Nullable Object officeLocation) {
        this.officeLocation = officeLocation;
    }

    public final void setPersonNotes(@Nullable String personNotes) {
        this.personNotes = personNotes;
    }

    public final void setPersonType(@Nullable PersonType personType) {
        this.personType = personType;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up here.
     */
    public final void setPhones(@Nullable List<Phone> phones) {
        this.phones = phones;
    }

    public final void setPostalAddresses(@Nullable List<PostalAddress> postalAddresses) {
        this.postalAddresses = postalAddresses;
    }

    public final void setProfession(@Nullable String profession) {
        this.profession = profession;
    }

    public final void setScoredEmailAddresses(@Nullable List<ScoredEmailAddress> scoredEmailAddresses) {
        this.scoredEmailAddresses = scoredEmailAddresses;
    }

    public final void setSurname(@Nullable String surname) {
        this.surname = surname;
    }

    public final void setUserPrincipalName(@Nullable Object userPrincipalName) {
        this.userPrincipalName = userPrincipalName;
    }

    /**
     * Follows the same no-copy rule as setPhones; null clears the list, and a default Gson writer
     * then omits the key.
     */
    public final void setWebsites(@Nullable List<Website> websites) {
        this.websites = websites;
    }

    public final void setYomiCompany(@Nullable String yomiCompany) {
        this.yomiCompany = yomiCompany;
    }
}
