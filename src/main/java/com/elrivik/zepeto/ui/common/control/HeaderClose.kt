/*
 * Gives the same title bar as the back variant, but it inflates the close layout, whose btnClose
 * button finishes the hosting Activity. The text attribute fills the title TextView that backs the
 * text property.
 */
package com.elrivik.zepeto.ui.common.control

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.elrivik.zepeto.R

@StabilityInferred(parameters = 0)
open class HeaderClose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    var text: CharSequence
        get(): CharSequence {
            return title.text
        }
        set(value) {
            title.text = value
        }
    private val title: TextView

    init {
        inflate(context, R.layout.layout_header_close, this)
        title = findViewById(R.id.tvTitle)
        val btnBack = findViewById<AppCompatImageView>(R.id.btnClose)

        // Reads the Header_back styleable, so both headers accept the same XML attributes.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Header_back)
        typedArray.getString(R.styleable.Header_back_closeImg)
        // Only the text attribute changes this view; without it, the title keeps what the layout
        // defines.
        typedArray.getString(R.styleable.Header_back_text)?.let { text = it }
        typedArray.recycle()

        btnBack.setOnClickListener {
            // The nullable cast turns the click into a no-op when the context is not an Activity.
            val activity = context as? Activity
            activity?.finish()
        }
    }
}
