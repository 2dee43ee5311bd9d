/*
 * Entry with nullable title and description texts and a mutable expanded flag, false by default.
 */
package faq

data class FaqModel(val titleText:String? ,val descriptionText:String?,var isExpandedValue: Boolean = false)
