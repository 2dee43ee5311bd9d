package callbacks;

/**
 * Exposes a deleted flag plus an int deletedFrom, each with its own getter and setter.
 */
public interface SoftDeletable {

    /*-----------------------------------------------
     * Gets
     -----------------------------------------------*/

    boolean getDeleted();

    int getDeletedFrom();


    /*-----------------------------------------------
     * Sets
     -----------------------------------------------*/

    void setDeletedFrom(int i);

    void setDeleted(boolean b);
}
