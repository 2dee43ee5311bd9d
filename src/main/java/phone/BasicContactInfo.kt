package phone

/** The basic fields of a contact read from the database, under the name the loader uses. */
typealias BasicContactInfo = app.phone.BasicContactDetail
