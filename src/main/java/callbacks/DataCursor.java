/*
 * Contract for a cursor-style accessor over contact data rows made of an id, contact id, MIME
 * type, data version, primary flag and fourteen generic string columns. Query methods pick rows by
 * id or by a selection string with argument array and sort order, and next steps through the
 * results. count, delete and update accept either an id or a selection, insert is paired with
 * insertedId, and deleteAll needs no filter. close ends use of the cursor, self returns the
 * current row as a nullable container, and getUri gives a nullable URI.
 */
package callbacks;

import type.annotation.Nullable;

import android.net.Uri;

import com.sydera.myids.localdb.ContentContainer;

public interface DataCursor
{

    /*-----------------------------------------------
     * Getters and Setters
     -----------------------------------------------*/
    long get_id();
    long getContactId();
    String getMimetype();

    int getDataVersion();
    boolean getIsPrimary();

    String getData1();
    String getData2();
    String getData3();
    String getData4();
    String getData5();
    String getData6();
    String getData7();
    String getData8();
    String getData9();
    String getData10();
    String getData11();
    String getData12();
    String getData13();
    String getData14();

    void setDataVersion(int val);

    void setIsPrimary(boolean val);

    /**
     * Raw id and native data id can be set here but have no matching getters.
     */
    void setRawId(long val);

    void set_id(long val);

    void setContactId(long val);

    void setNativeDataId(long val);
    void setMimetype(String val);

    void setData1(String val);

    void setData2(String val);

    void setData3(String val);

    void setData4(String val);

    void setData5(String val);

    void setData6(String val);

    void setData7(String val);

    void setData8(String val);

    void setData9(String val);

    void setData10(String val);

    void setData11(String val);

    void setData12(String val);

    void setData13(String val);

    void setData14(String val);

    /*-----------------------------------------------
     * Cursor Methods
     -----------------------------------------------*/

    boolean get(long id);
    boolean get(String selection, String[] selectionArgs, String sortOrder);
    boolean next();
    boolean get();

    int count();
    int count(String selection, String[] selectionArgs);

    boolean insert();
    long insertedId();

    int delete(long id);
    int delete(String selection, String[] selectionArgs);
    int deleteAll();

    int update(long _id);
    int update(String selection, String[] selectionArgs);

    void close();
    @Nullable
    ContentContainer self();

    @Nullable
    Uri getUri();
}
