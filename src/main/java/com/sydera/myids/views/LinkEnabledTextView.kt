/*
 * A TextView that scans its text with a fixed set of regular expressions for phone numbers, emails
 * and web addresses. Each match is wrapped in a ClickableSpan that hands the matched text to a
 * listener when tapped. linkifyText performs the whole pass and sets the result as the view's
 * text. setOnTextLinkClickListener must be called before any span is tapped, because onClick
 * dereferences the listener with !!.
 */
package com.sydera.myids.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import app.common.ActionListener
import java.util.regex.Matcher
import java.util.regex.Pattern

@StabilityInferred(parameters = 0)
class LinkEnabledTextView(context: Context?, attr: AttributeSet?) :
    AppCompatTextView(context!!, attr) {

    var emailAddress: Pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")
    var phoneNumber: Pattern = Patterns.PHONE
    /**
     * The ^ anchor means this pattern can only match at the very start of the text.
     */
    var webUrl: Pattern =
        Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")
    var pattern: Pattern =
        Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])")
    var patternWithHttpAndWww: Pattern =
        Pattern.compile("(https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})")
    var patternWithHttpAndFtp: Pattern =
        Pattern.compile("((https|http|ftp)?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})")
    var patternForUrlFirstLetterCaps: Pattern =
        Pattern.compile("((Https|Http|Ftp)?:\\/\\/(?:Www\\.|(?!Www))[^\\s\\.]+\\.[^\\s]{2,}|Www\\.[^\\s]+\\.[^\\s]{2,})")
    var getWebUrlWithDot: Pattern =
        Pattern.compile("((?:[a-zA-Z._-]\\.|(?![._-]))[^\\s\\.]+\\.[^\\s]{2,})")

    /**
     * Replaced with a new list on each linkifyText call. It keeps every match from every pattern,
     * including overlapping and duplicate ones.
     */
    private var matches: ArrayList<LinkMatch> = ArrayList()
    var linkableText: SpannableString? = null
    var mListener: ActionListener? = null

    inner class ClickableLink(clickedSpan: String) : ClickableSpan() {
        private val url: String = clickedSpan

        override fun onClick(textView: View) {
            mListener!!.onAction(textView, url)
        }
    }

    inner class LinkMatch {
        var text: CharSequence? = null
        var span: ClickableLink? = null
        var start: Int = 0
        var end: Int = 0
    }

    /**
     * Adds one LinkMatch per find() hit. The span stores the matched text, and that text is the
     * string passed to the listener on a tap.
     */
    private fun addMatches(matches: ArrayList<LinkMatch>, text: Spannable, pattern: Pattern) {
        val matcher: Matcher = pattern.matcher(text)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val linkMatch = LinkMatch()
            linkMatch.text = text.subSequence(start, end)
            linkMatch.span = ClickableLink(linkMatch.text.toString())
            linkMatch.start = start
            linkMatch.end = end
            matches.add(linkMatch)
        }
    }

    fun setOnTextLinkClickListener(listener: ActionListener?) {
        this.mListener = listener
    }

    fun linkifyText(text: String?) {
        matches = ArrayList()
        linkableText = SpannableString(text)
        addMatches(matches, linkableText!!, phoneNumber)
        addMatches(matches, linkableText!!, webUrl)
        addMatches(matches, linkableText!!, pattern)
        addMatches(matches, linkableText!!, emailAddress)
        addMatches(matches, linkableText!!, patternWithHttpAndFtp)
        addMatches(matches, linkableText!!, patternWithHttpAndWww)
        addMatches(matches, linkableText!!, patternForUrlFirstLetterCaps)
        addMatches(matches, linkableText!!, getWebUrlWithDot)
        for (i in matches.indices) {
            val link = matches[i]
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match out of its
            // span.
            linkableText!!.setSpan(link.span, link.start, link.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(linkableText)
    }
}
