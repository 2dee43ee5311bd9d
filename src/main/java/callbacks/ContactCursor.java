package callbacks;

import type.annotation.NonNull;
import type.annotation.Nullable;

import android.net.Uri;

import com.sydera.myids.contacts.manage.data.model.ContactData;
import com.sydera.myids.localdb.ContentContainer;

/**
 * Contact container class methods
 */
public interface ContactCursor {

    /*-----------------------------------------------
     * Getters and Setters
     -----------------------------------------------*/

    long get_id();
    /**
     * These getters have no matching setter here: raw id, name raw contact id, favorite, formatted
     * number, contact data info and position.
     */
    long getRawId();
    long getIdentity();
    long getNameRawContactId();
    String getDisplayName();
    String getDisplayNameAlt();
    boolean isFavorite();
    boolean getHasPhoneNumber();
    String getSource();
    String getPhotoBase64();
    String getPhotoThumbUri();
    String getPhotoFileId();
    String getPhotoUri();
    String getPhotoId();
    int getTimesContacted();
    long getLastTimeContacted();
    int getContactPresence();
    String getContactStatus();
    long getContactStatusTimestamp();
    String getContactStatusResPackage();
    long getContactStatusIcon();
    long getContactStatusLabel();
    String getCustomRingtone();
    boolean getSendToVoicemail();
    boolean getPinned();
    int getIconColor();
    String getLookup();
    String getFormattedNumber();
    boolean getInVisibleGroup();

    String getOrgEmail();
    String getCompanyName();
    String getJobTitle();
    String getDepartment();

    ContactData getContactData();
    String getContactDataInfo();
    String getFolderId();
    int getLocallyAdded();
    boolean getOutQueue();
    String getLastUpdatedTimestamp();
    String getSync1();
    String getSync2();
    String getSync3();
    String getSync4();
    String getSortKey();
    int getPosition();

    /**
     * Setters mostly mirror the getters. Names differ for the thumbnail uri (setPhotoThumbnailUri)
     * and the out queue (setOutQueued), and setStarred has no matching getter.
     */
    void setIdentity(long val);
    /**
     * Only setters marked Nullable declare that null is accepted; the others leave it unstated.
     */
    void setDisplayName(@Nullable String val);
    void setDisplayNameAlt(@Nullable String val);
    void set_id(long val);
    void setHasPhoneNumber(boolean b);
    void setSource(@Nullable String val);
    void setPhotoBase64(String val);
    void setPhotoThumbnailUri(String val);
    void setPhotoFileId(String val);
    void setPhotoUri(String val);
    void setTimesContacted(int val);
    void setLastTimeContacted(long val);
    void setContactPresence(int val);
    void setContactStatus(String val);
    void setContactStatusTimestamp(long val);
    void setContactStatusResPackage(String val);
    void setContactStatusIcon(long val);
    void setContactStatusLabel(long val);
    void setCustomRingtone(String val);
    void setSendToVoicemail(boolean val);
    void setStarred(boolean val);
    void setPinned(boolean b);
    void setInVisibleGroup(boolean val);

    void setOrgEmail(String val);
    void setCompanyName(String val);
    void setJobTitle(String val);
    void setDepartment(String val);

    void setContactData(ContactData val);
    void setFolderId(@Nullable String val);
    void setLocallyAdded(int val);
    void setOutQueued(boolean val);
    void setLastUpdatedTimestamp(@Nullable String val);
    void setIconColor(int val);
    void setLookup(@Nullable String val);
    void setPhotoId(String val);
    void setSync1(String val);
    void setSync2(String val);
    void setSync3(String val);
    void setSync4(String val);
    void setSortKey(String val);

    /*-----------------------------------------------
     * Cursor Methods
     -----------------------------------------------*/

    boolean next();
    int count(String selection, String[] selectionArgs);
    int count();
    boolean get();
    boolean get(long id);
    boolean get(String selection, String[] selectionArgs, String sortOrder);
    /**
     * Each get overload adds trailing arguments to the one before. Selection, args and sort order
     * may be null in these.
     */
    boolean get(
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder, int limit, boolean isAscending);

    boolean get(
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder, int limit,
            boolean isAscending, long rawContactId);

    boolean get(
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder, int limit, boolean isAscending, boolean flag);

    boolean get(
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder, int limit, boolean isAscending, boolean flag,
            long rawContactId);

    boolean get(
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder, int limit, boolean isAscending, boolean flag,
            long rawContactId, @Nullable Uri uri);

    boolean insert();
    long insertedId();
    int delete(long id);
    int delete(String selection, String[] selectionArgs);
    int deleteAll();
    int update(long _id);
    int update(String selection, String[] selectionArgs);


    /**
     * Same shape as the eight-argument get above but without the boolean flag. Overloads are
     * picked by argument types, so keep the order exact.
     */
    boolean get(@Nullable String selection,
                @Nullable String[] selectionArgs,
                @Nullable String sortOrder, int limit, boolean isAscending, long rawContactId,
                @Nullable Uri uri);


    void close();

    /**
     * self may return null, so check it before use.
     */
    @Nullable
    ContentContainer self();

    /**
     * Declared non-null here, whereas DataCursor.getUri may return null.
     */
    @NonNull
    Uri getUri();
    void setUri(@NonNull Uri uri);

}
