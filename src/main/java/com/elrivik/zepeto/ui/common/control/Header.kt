/*
 * Builds a title bar by inflating the back-button layout into this ConstraintLayout. It then
 * applies the optional XML attributes for the close image and the title text. The title TextView
 * found in init backs the text property, and tapping the button finishes the hosting Activity.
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
open class Header @JvmOverloads constructor(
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
        inflate(context, R.layout.layout_header_back, this)
        title = findViewById(R.id.tvTitle)
        val btnBack = findViewById<AppCompatImageView>(R.id.btnBack)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Header_back)
        // A closeImg attribute of exactly "x" shows ic_close; any other value, or none, shows
        // ic_back.
        btnBack.setImageResource(if (typedArray.getString(R.styleable.Header_back_closeImg) == "x") R.drawable.ic_close else R.drawable.ic_back)
        typedArray.getString(R.styleable.Header_back_text)?.let { text = it }
        // Recycled only after both attributes are read, since the TypedArray cannot be used after
        // recycling.
        typedArray.recycle()

        btnBack.setOnClickListener {
            // A non-Activity context makes the click do nothing instead of throwing.
            val activity = context as? Activity
            activity?.finish()
        }
    }
}
