/*
 * Holds one question-answer pair from capitalized Question and Answer elements; either stays null
 * if absent.
 */
package app.branding

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "faq")
class Faq(
    @field:Element(name = "Question", required = false)
    var question: String? = null,

    @field:Element(name = "Answer", required = false)
    var answer: String? = null
)
