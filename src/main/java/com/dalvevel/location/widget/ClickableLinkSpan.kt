package com.dalvevel.location.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span drawn as a link: link colour and underline. Subclasses supply onClick.
 */
abstract class ClickableLinkSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = true
    }
}
