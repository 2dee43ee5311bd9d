package contacts3

/**
      This is the contact model that stores the information to display for a contact's card.
    - Includes the contact id, name, a list of contact's numbers, and a flag for selected status
 */
data class ServiceContactModel(
    val contactId:Long,
    val name:String,
    val numbers:List<String>,
    val isSelected:Boolean = false
)
