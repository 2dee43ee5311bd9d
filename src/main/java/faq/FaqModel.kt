package faq

/**
 * isExpandable is mutable and starts false; title and description may be null.
 */
data class FaqModel(val title:String? ,val description:String?,var isExpandable: Boolean = false)
