package contactform

/**
 * Toolbar state of the add/edit contact screen: its title and whether the form may be saved.
 */
data class TitleState(
    var title: String = "",
    var isContactInfoValid: Boolean = false
)
