/*
 * Parses html into spans and replaces every URLSpan with a ClickableSpan over the same text. A tap
 * then opens NormalWebViewActivity with the link text as "title" and the link's address as "url",
 * instead of the default link handling.
 */
package duia.duiaapp.login.core.helper

import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import duia.duiaapp.login.core.view.NormalWebViewActivity

class LoginCommonHelper {
    companion object {
        /**
         * Shows the html on the view; its links open in the app's web page screen.
         */
        fun interceptHyperLink(textView: TextView, html: String) {
            val text = Html.fromHtml(html)
            val builder = SpannableStringBuilder(text)
            // getSpans returns a separate array, so removing and adding spans inside the loop does
            // not change what is iterated.
            for (span in builder.getSpans(0, text.length, URLSpan::class.java)) {
                val start = builder.getSpanStart(span)
                val end = builder.getSpanEnd(span)
                // Captured for each link: for <a href="x">Terms</a> the screen gets title "Terms"
                // and url "x".
                val title = builder.subSequence(start, end).toString()
                builder.removeSpan(span)
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(widget.context, NormalWebViewActivity::class.java)
                        intent.putExtra("title", title)
                        intent.putExtra("url", span.url)
                        widget.context.startActivity(intent)
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = builder
            // Without LinkMovementMethod the view does not route taps to the clickable spans.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
