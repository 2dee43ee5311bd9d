/*
 * Holds one FAQ question and answer pair, which Gson fills from the "question" and "answer" keys;
 * either may be null.
 */
package com.sydera.myids.model

import com.google.gson.annotations.SerializedName

 class FaqEntry (

    @SerializedName("question")
    var question: String?,

    @SerializedName("answer")
    var answer: String?

) {

     constructor() : this(null as String?, null as String?)

     constructor(entry: FaqEntry) : this(entry.question, entry.answer)
}
