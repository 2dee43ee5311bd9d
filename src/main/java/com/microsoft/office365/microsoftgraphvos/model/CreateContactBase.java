package com.microsoft.office365.microsoftgraphvos.model;

import S7.m_2;

import java.util.List;

public final class CreateContactBase {
    /**
     * Every field starts null and nothing here fills defaults, so a new instance has no id, name
     * or address until a setter runs.
     */
    @m_2
    private String changeKey;

    @m_2
    private String companyName;

    /**
     * Timestamps are kept as strings, and nothing here parses them or checks their format or time
     * zone.
     */
    @m_2
    private String createdDateTime;

    @m_2
    private String department;

    @m_2
    private String displayName;

    @m_2
    private String fileAs;

    @m_2
    private String generation;

    @m_2
    private String givenName;

    @m_2
    private String id;

    @m_2
    private String initials;

    @m_2
    private String jobTitle;

    @m_2
    private String lastModifiedDateTime;

    @m_2
    private String middleName;

    /**
     * mobilePhone holds one number, while businessPhones and homePhones below hold lists.
     */
    @m_2
    private String mobilePhone;

    /**
     * odataEtag and changeKey are stored and returned untouched, and this class never compares or
     * updates them.
     */
    @m_2
    private String odataEtag;

    @m_2
    private String parentFolderId;

    @m_2
    private String personalNotes;

    @m_2
    private String surname;

    @m_2
    private String title;

    /**
     * List fields keep the caller's list by reference without copying, so later edits to that list
     * show through this object.
     */
    @m_2
    private List<String> businessPhones;

    @m_2
    private List<String> homePhones;

    /**
     * The field is declared as List<? extends Object> so the setter takes a list of any element
     * type.
     */
    @m_2
    private List<? extends Object> categories;

    @m_2
    private List<? extends Object> children;

    @m_2
    private List<EmailAddress> emailAddresses;

    @m_2
    private List<String> imAddresses;

    /**
     * Object-typed fields accept any value, and their getters hand back exactly what was stored.
     * Callers must check the runtime type before casting.
     */
    @m_2
    private Object assistantName;

    @m_2
    private Object birthday;

    @m_2
    private Object businessHomePage;

    @m_2
    private Object manager;

    @m_2
    private Object nickName;

    @m_2
    private Object officeLocation;

    @m_2
    private Object profession;

    @m_2
    private Object spouseName;

    @m_2
    private Object yomiCompanyName;

    @m_2
    private Object yomiGivenName;

    @m_2
    private Object yomiSurname;

    /**
     * The three address slots use three separate types, and each may be null on its own.
     */
    @m_2
    private BusinessAddress businessAddress;

    @m_2
    private HomeAddressModel homeAddress;

    @m_2
    private OtherAddressModel otherAddress;

    @m_2
    public final Object getAssistantName() {
        return this.assistantName;
    }

    @m_2
    public final Object getBirthday() {
        return this.birthday;
    }

    @m_2
    public final BusinessAddress getBusinessAddress() {
        return this.businessAddress;
    }

    @m_2
    public final Object getBusinessHomePage() {
        return this.businessHomePage;
    }

    @m_2
    public final List<String> getBusinessPhones() {
        return this.businessPhones;
    }

    /**
     * The cast neither copies nor checks elements. The caller gets the stored list itself, so
     * changes made through it land in this object's list, whatever its real element type.
     */
    @m_2
    public final List<Object> getCategories() {
        return (List<Object>) this.categories;
    }

    @m_2
    public final String getChangeKey() {
        return this.changeKey;
    }

    /**
     * This uses the same unchecked cast as getCategories and returns the stored list as is.
     */
    @m_2
    public final List<Object> getChildren() {
        return (List<Object>) this.children;
    }

    @m_2
    public final String getCompanyName() {
        return this.companyName;
    }

    @m_2
    public final String getCreatedDateTime() {
        return this.createdDateTime;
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
    public final List<EmailAddress> getEmailAddresses() {
        return this.emailAddresses;
    }

    @m_2
    public final String getFileAs() {
        return this.fileAs;
    }

    @m_2
    public final String getGeneration() {
        return this.generation;
    }

    @m_2
    public final String getGivenName() {
        return this.givenName;
    }

    @m_2
    public final HomeAddressModel getHomeAddress() {
        return this.homeAddress;
    }

    @m_2
    public final List<String> getHomePhones() {
        return this.homePhones;
    }

    @m_2
    public final String getId() {
        return this.id;
    }

    @m_2
    public final List<String> getImAddresses() {
        return this.imAddresses;
    }

    @m_2
    public final String getInitials() {
        return this.initials;
    }

    @m_2
    public final String getJobTitle() {
        return this.jobTitle;
    }

    @m_2
    public final String getLastModifiedDateTime() {
        return this.lastModifiedDateTime;
    }

    @m_2
    public final Object getManager() {
        return this.manager;
    }

    @m_2
    public final String getMiddleName() {
        return this.middleName;
    }

    @m_2
    public final String getMobilePhone() {
        return this.mobilePhone;
    }

    @m_2
    public final Object getNickName() {
        return this.nickName;
    }

    @m_2
    public final String getOdataEtag() {
        return this.odataEtag;
    }

    @m_2
    public final Object getOfficeLocation() {
        return this.officeLocation;
    }

    @m_2
    public final OtherAddressModel getOtherAddress() {
        return this.otherAddress;
    }

    @m_2
    public final String getParentFolderId() {
        return this.parentFolderId;
    }

    @m_2
    public final String getPersonalNotes() {
        return this.personalNotes;
    }

    @m_2
    public final Object getProfession() {
        return this.profession;
    }

    @m_2
    public final Object getSpouseName() {
        return this.spouseName;
    }

    @m_2
    public final String getSurname() {
        return this.surname;
    }

    @m_2
    public final String getTitle() {
        return this.title;
    }

    @m_2
    public final Object getYomiCompanyName() {
        return this.yomiCompanyName;
    }

    @m_2
    public final Object getYomiGivenName() {
        return this.yomiGivenName;
    }

    @m_2
    public final Object getYomiSurname() {
        return this.yomiSurname;
    }

    public final void setAssistantName(@m_2 Object assistantName) {
        this.assistantName = assistantName;
    }

    public final void setBirthday(@m_2 Object birthday) {
        this.birthday = birthday;
    }

    public final void setBusinessAddress(@m_2 BusinessAddress businessAddress) {
        this.businessAddress = businessAddress;
    }

    public final void setBusinessHomePage(@m_2 Object businessHomePage) {
        this.businessHomePage = businessHomePage;
    }

    public final void setBusinessPhones(@m_2 List<String> businessPhones) {
        this.businessPhones = businessPhones;
    }

    /**
     * The reference is stored unchanged, so a later getCategories returns this very list cast to
     * List<Object>.
     */
    public final void setCategories(@m_2 List<? extends Object> categories) {
        this.categories = categories;
    }

    public final void setChangeKey(@m_2 String changeKey) {
        this.changeKey = changeKey;
    }

    public final void setChildren(@m_2 List<? extends Object> children) {
        this.children = children;
    }

    public final void setCompanyName(@m_2 String companyName) {
        this.companyName = companyName;
    }

    public final void setCreatedDateTime(@m_2 String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public final void setDepartment(@m_2 String department) {
        this.department = department;
    }

    public final void setDisplayName(@m_2 String displayName) {
        this.displayName = displayName;
    }

    public final void setEmailAddresses(@m_2 List<EmailAddress> emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public final void setFileAs(@m_2 String fileAs) {
        this.fileAs = fileAs;
    }

    public final void setGeneration(@m_2 String generation) {
        this.generation = generation;
    }

    public final void setGivenName(@m_2 String givenName) {
        this.givenName = givenName;
    }

    public final void setHomeAddress(@m_2 HomeAddressModel homeAddress) {
        this.homeAddress = homeAddress;
    }

    public final void setHomePhones(@m_2 List<String> homePhones) {
        this.homePhones = homePhones;
    }

    public final void setId(@m_2 String id) {
        this.id = id;
    }

    public final void setImAddresses(@m_2 List<String> imAddresses) {
        this.imAddresses = imAddresses;
    }

    public final void setInitials(@m_2 String initials) {
        this.initials = initials;
    }

    public final void setJobTitle(@m_2 String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public final void setLastModifiedDateTime(@m_2 String lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public final void setManager(@m_2 Object manager) {
        this.manager = manager;
    }

    public final void setMiddleName(@m_2 String middleName) {
        this.middleName = middleName;
    }

    public final void setMobilePhone(@m_2 String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public final void setNickName(@m_2 Object nickName) {
        this.nickName = nickName;
    }

    public final void setOdataEtag(@m_2 String odataEtag) {
        this.odataEtag = odataEtag;
    }

    public final void setOfficeLocation(@m_2 Object officeLocation) {
        this.officeLocation = officeLocation;
    }

    public final void setOtherAddress(@m_2 OtherAddressModel otherAddress) {
        this.otherAddress = otherAddress;
    }

    public final void setParentFolderId(@m_2 String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public final void setPersonalNotes(@m_2 String personalNotes) {
        this.personalNotes = personalNotes;
    }

    public final void setProfession(@m_2 Object profession) {
        this.profession = profession;
    }

    public final void setSpouseName(@m_2 Object spouseName) {
        this.spouseName = spouseName;
    }

    public final void setSurname(@m_2 String surname) {
        this.surname = surname;
    }

    public final void setTitle(@m_2 String title) {
        this.title = title;
    }

    public final void setYomiCompanyName(@m_2 Object yomiCompanyName) {
        this.yomiCompanyName = yomiCompanyName;
    }

    public final void setYomiGivenName(@m_2 Object yomiGivenName) {
        this.yomiGivenName = yomiGivenName;
    }

    public final void setYomiSurname(@m_2 Object yomiSurname) {
        this.yomiSurname = yomiSurname;
    }
}
