/*
 * Holds the fields of a contact as a plain bean for Gson. Most fields carry no SerializedName, so
 * their JSON keys are the Java field names exactly as spelled; only removed is mapped to @removed.
 * No field carries @Expose, so a Gson built to keep exposed fields alone would skip them all.
 * Strings, string lists, Address objects and untyped Object values sit side by side, and every
 * field is nullable and starts null. Getters hand back the stored references and setters keep the
 * given reference with no validation and no copying.
 */
package com.microsoft.office365.microsoftgraphvos.model;

import org.jetbrains.annotations.Nullable;

import java.util.List;
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.Address;

public final class CreateContactBase {
    @Nullable
    private String changeKey;

    @Nullable
    private String companyName;

    /**
     * Date-times are kept as raw strings; nothing here parses or compares them.
     */
    @Nullable
    private String createdDateTime;

    @Nullable
    private String department;

    @Nullable
    private String displayName;

    @Nullable
    private String fileAs;

    @Nullable
    private String generation;

    @Nullable
    private String givenName;

    @Nullable
    private String id;

    @Nullable
    private String initials;

    @Nullable
    private String jobTitle;

    @Nullable
    private String lastModifiedDateTime;

    @Nullable
    private String middleName;

    /**
     * A single string, whereas businessPhones and homePhones each hold a list.
     */
    @Nullable
    private String mobilePhone;

    /**
     * With no SerializedName, Gson's default naming reads and writes this field under the key
     * odataEtag exactly as spelled.
     */
    @Nullable
    private String odataEtag;

    @Nullable
    private String parentFolderId;

    @Nullable
    private String personalNotes;

    @Nullable
    private String surname;

    @Nullable
    private String title;

    @Nullable
    private List<String> businessPhones;

    @Nullable
    private List<String> homePhones;

    /**
     * The wildcard element type lets the setter accept a list of any element type, and
     * getCategories exposes that list as List<Object>.
     */
    @Nullable
    private List<? extends Object> categories;

    @Nullable
    private List<? extends Object> children;

    @Nullable
    private List<EmailAddress> emailAddresses;

    @Nullable
    private List<String> imAddresses;

    /**
     * This field and the Object fields after it hold whatever Gson builds for the JSON value: a
     * String, Double, Boolean, List or Map, with every JSON number coming back as a Double.
     */
    @Nullable
    private Object assistantName;

    /**
     * Typed Object here, while Value keeps birthday as a String, so code that copies between the
     * two must convert.
     */
    @Nullable
    private Object birthday;

    @Nullable
    private Object businessHomePage;

    @Nullable
    private Object manager;

    @Nullable
    private Object nickName;

    @Nullable
    private Object officeLocation;

    @Nullable
    private Object profession;

    @Nullable
    private Object spouseName;

    @Nullable
    private Object yomiCompanyName;

    @Nullable
    private Object yomiGivenName;

    @Nullable
    private Object yomiSurname;

    /**
     * Address comes from the galcontacts model package, so the two models share one address type
     * for the business, home and other slots.
     */
    @Nullable
    private Address businessAddress;

    @Nullable
    private Address homeAddress;

    @Nullable
    private Address otherAddress;

    /**
     * Callers must check the runtime class before casting the result.
     */
    @Nullable
    public final Object getAssistantName() {
        return this.assistantName;
    }

    @Nullable
    public final Object getBirthday() {
        return this.birthday;
    }

    @Nullable
    public final Address getBusinessAddress() {
        return this.businessAddress;
    }

    @Nullable
    public final Object getBusinessHomePage() {
        return this.businessHomePage;
    }

    @Nullable
    public final List<String> getBusinessPhones() {
        return this.businessPhones;
    }

    /**
     * The unchecked cast changes only the static type and the same list is returned, so adding
     * through it inserts into whatever list setCategories received, whatever that list's declared
     * element type.
     */
    @Nullable
    public final List<Object> getCategories() {
        return (List<Object>) this.categories;
    }

    @Nullable
    public final String getChangeKey() {
        return this.changeKey;
    }

    /**
     * Uses the same unchecked cast and shared reference as getCategories.
     */
    @Nullable
    public final List<Object> getChildren() {
        return (List<Object>) this.children;
    }

    @Nullable
    public final String getCompanyName() {
        return this.companyName;
    }

    @Nullable
    public final String getCreatedDateTime() {
        return this.createdDateTime;
    }

    @Nullable
    public final String getDepartment() {
        return this.department;
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    @Nullable
    public final List<EmailAddress> getEmailAddresses() {
        return this.emailAddresses;
    }

    @Nullable
    public final String getFileAs() {
        return this.fileAs;
    }

    @Nullable
    public final String getGeneration() {
        return this.generation;
    }

    @Nullable
    public final String getGivenName() {
        return this.givenName;
    }

    @Nullable
    public final Address getHomeAddress() {
        return this.homeAddress;
    }

    @Nullable
    public final List<String> getHomePhones() {
        return this.homePhones;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final List<String> getImAddresses() {
        return this.imAddresses;
    }

    @Nullable
    public final String getInitials() {
        return this.initials;
    }

    @Nullable
    public final String getJobTitle() {
        return this.jobTitle;
    }

    @Nullable
    public final String getLastModifiedDateTime() {
        return this.lastModifiedDateTime;
    }

    @Nullable
    public final Object getManager() {
        return this.manager;
    }

    @Nullable
    public final String getMiddleName() {
        return this.middleName;
    }

    @Nullable
    public final String getMobilePhone() {
        return this.mobilePhone;
    }

    @Nullable
    public final Object getNickName() {
        return this.nickName;
    }

    @Nullable
    public final String getOdataEtag() {
        return this.odataEtag;
    }

    @Nullable
    public final Object getOfficeLocation() {
        return this.officeLocation;
    }

    @Nullable
    public final Address getOtherAddress() {
        return this.otherAddress;
    }

    @Nullable
    public final String getParentFolderId() {
        return this.parentFolderId;
    }

    @Nullable
    public final String getPersonalNotes() {
        return this.personalNotes;
    }

    @Nullable
    public final Object getProfession() {
        return this.profession;
    }

    @Nullable
    public final Object getSpouseName() {
        return this.spouseName;
    }

    @Nullable
    public final String getSurname() {
        return this.surname;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final Object getYomiCompanyName() {
        return this.yomiCompanyName;
    }

    @Nullable
    public final Object getYomiGivenName() {
        return this.yomiGivenName;
    }

    @Nullable
    public final Object getYomiSurname() {
        return this.yomiSurname;
    }

    /**
     * Takes any object; Gson serializes it by its runtime class, and under default settings a null
     * is left out.
     */
    public final void setAssistantName(@Nullable Object assistantName) {
        this.assistantName = assistantName;
    }

    public final void setBirthday(@Nullable Object birthday) {
        this.birthday = birthday;
    }

    public final void setBusinessAddress(@Nullable Address businessAddress) {
        this.businessAddress = businessAddress;
    }

    public final void setBusinessHomePage(@Nullable Object businessHomePage) {
        this.businessHomePage = businessHomePage;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here.
     */
    public final void setBusinessPhones(@Nullable List<String> businessPhones) {
        this.businessPhones = businessPhones;
    }

    /**
     * Accepts a list of any element type; getCategories describes how it comes back.
     */
    public final void setCategories(@Nullable List<? extends Object> categories) {
        this.categories = categories;
    }

    public final void setChangeKey(@Nullable String changeKey) {
        this.changeKey = changeKey;
    }

    public final void setChildren(@Nullable List<? extends Object> children) {
        this.children = children;
    }

    public final void setCompanyName(@Nullable String companyName) {
        this.companyName = companyName;
    }

    public final void setCreatedDateTime(@Nullable String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public final void setDepartment(@Nullable String department) {
        this.department = department;
    }

    public final void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    public final void setEmailAddresses(@Nullable List<EmailAddress> emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public final void setFileAs(@Nullable String fileAs) {
        this.fileAs = fileAs;
    }

    public final void setGeneration(@Nullable String generation) {
        this.generation = generation;
    }

    public final void setGivenName(@Nullable String givenName) {
        this.givenName = givenName;
    }

    public final void setHomeAddress(@Nullable Address homeAddress) {
        this.homeAddress = homeAddress;
    }

    public final void setHomePhones(@Nullable List<String> homePhones) {
        this.homePhones = homePhones;
    }

    /**
     * Nothing checks format or uniqueness; any string, or null, is stored.
     */
    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setImAddresses(@Nullable List<String> imAddresses) {
        this.imAddresses = imAddresses;
    }

    public final void setInitials(@Nullable String initials) {
        this.initials = initials;
    }

    public final void setJobTitle(@Nullable String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public final void setLastModifiedDateTime(@Nullable String lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public final void setManager(@Nullable Object manager) {
        this.manager = manager;
    }

    public final void setMiddleName(@Nullable String middleName) {
        this.middleName = middleName;
    }

    public final void setMobilePhone(@Nullable String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public final void setNickName(@Nullable Object nickName) {
        this.nickName = nickName;
    }

    public final void setOdataEtag(@Nullable String odataEtag) {
        this.odataEtag = odataEtag;
    }

    public final void setOfficeLocation(@Nullable Object officeLocation) {
        this.officeLocation = officeLocation;
    }

    /**
     * Takes the same Address type as the business and home slots; with default serialization a
     * null leaves the key out.
     */
    public final void setOtherAddress(@Nullable Address otherAddress) {
        this.otherAddress = otherAddress;
    }

    public final void setParentFolderId(@Nullable String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public final void setPersonalNotes(@Nullable String personalNotes) {
        this.personalNotes = personalNotes;
    }

    public final void setProfession(@Nullable Object profession) {
        this.profession = profession;
    }

    public final void setSpouseName(@Nullable Object spouseName) {
        this.spouseName = spouseName;
    }

    public final void setSurname(@Nullable String surname) {
        this.surname = surname;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setYomiCompanyName(@Nullable Object yomiCompanyName) {
        this.yomiCompanyName = yomiCompanyName;
    }

    public final void setYomiGivenName(@Nullable Object yomiGivenName) {
        this.yomiGivenName = yomiGivenName;
    }

    public final void setYomiSurname(@Nullable Object yomiSurname) {
        this.yomiSurname = yomiSurname;
    }

    /**
     * Set only on delta-query entries for contacts deleted on the server ("@removed").
     */
    @com.google.gson.annotations.SerializedName("@removed")
    @Nullable
    private Object removed;

    @Nullable
    public final Object getRemoved() {
        return this.removed;
    }

    public final void setRemoved(@Nullable Object removed) {
        this.removed = removed;
    }
}
