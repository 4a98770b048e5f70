/*
 * Keeps the full text from every setText. Text up to MAX_CHARS characters is shown whole; longer
 * text is cut to its first MAX_CHARS characters plus an ellipsis and a clickable SEE_MORE span.
 * LinkMovementMethod makes that span tappable, and its click calls expand, which shows the full
 * text and reports to the offset and toggle listeners. A tap on the view calls the detail listener
 * with true.
 */
package com.privetia.app.ui.social

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A post's text, cut to a few lines with a "see more" link; a tap on the text asks to open the post. */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var fullText: CharSequence = ""
    var isExpanded = false
        private set
    private var onToggle: ((Boolean) -> Unit)? = null
    private var onGetOffset: ((Int) -> Unit)? = null
    private var goDetail: ((Boolean) -> Unit)? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
        // The click listener is set through super here, and it always reports true.
        super.setOnClickListener { goDetail?.invoke(true) }
    }

    fun setOnToggleListener(listener: (Boolean) -> Unit) {
        onToggle = listener
    }

    fun setOnGetOffset(listener: (Int) -> Unit) {
        onGetOffset = listener
    }

    fun setShouldGoDetailListener(listener: (Boolean) -> Unit) {
        goDetail = listener
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        fullText = text ?: ""
        isExpanded = false
        // Every new text starts collapsed. For example, a 300-character text shows its first 120
        // characters, then "… " and the link, while a text of exactly 120 characters is shown
        // unchanged.
        super.setText(if (fullText.length <= MAX_CHARS) fullText else collapsed(), type)
    }

    private fun collapsed(): CharSequence = SpannableStringBuilder(fullText.subSequence(0, MAX_CHARS)).append("… ").apply {
        val start = length
        append(SEE_MORE)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = expand()
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** What the "see more" link does. */
    fun expand() {
        // The offset listener receives 0 before the text grows.
        onGetOffset?.invoke(0)
        val text = fullText
        // This calls the parent's setText, not the override above, so fullText and isExpanded are
        // not reset by it.
        super.setText(text, BufferType.NORMAL)
        fullText = text
        isExpanded = true
        onToggle?.invoke(true)
    }

    companion object {
        const val MAX_CHARS = 120
        const val SEE_MORE = "see more"
    }
}
