package app.contacts.footer;

/**
 * Common type of the contact-row listeners: the contact adapters take any of them and the row
 * casts to the listener it needs (e.g. {@link ContactListListener}).
 */
public interface ContactListenerBase {
}
