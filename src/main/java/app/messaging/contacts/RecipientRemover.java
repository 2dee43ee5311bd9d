/*
 * Single-method contract for deleting a recipient by its int id.
 */
package app.messaging.contacts;

public interface RecipientRemover {

    void delete(int recipId);
}
