package contactform

/** The add/edit contact form's name fields: the contact detail loaded from the database. */
typealias ContactFormState = app.phone.BasicContactDetail
