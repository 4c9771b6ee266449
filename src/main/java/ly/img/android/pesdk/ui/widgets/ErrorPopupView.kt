/*
 * Shows a one-button error popup with a title and message inside a given root ViewGroup. show adds
 * it with a fade-in and records the parent. The button and a background tap both report true to
 * the Listener and then dismiss.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.MainThread
import kotlin.jvm.JvmOverloads
import ly.img.android.pesdk.ui.R

/**
 * This is a popup which is able to display a error dialog.
 */
class ErrorPopupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {
    private var listener: Listener? = null
    private var viewGroup: ViewGroup? = null
    /**
     * This is the only click handler, so the listener never receives false.
     */
    private val agreeClick = OnClickListener {
        listener?.onConfirmPopupResult(true)
        dismiss()
    }

    fun setListener(listener: Listener?): ErrorPopupView {
        this.listener = listener
        return this
    }

    fun setListener(listener: (result: Boolean) -> Unit): ErrorPopupView {
        this.listener = object : Listener {
            override fun onConfirmPopupResult(confirm: Boolean) {
                listener.invoke(confirm)
            }
        }
        return this
    }

    @MainThread
    fun dismiss() {
        // Without an attached parent this does nothing, so repeated calls have no effect.
        viewGroup?.removeView(this)
        viewGroup = null
    }

    @MainThread
    fun show(title: String, content: String, rootView: View) {
        // While the popup is already shown, a second call is ignored, including its new title and
        // content.
        if (viewGroup == null) {
            val group = rootView as ViewGroup

            findViewById<TextView>(R.id.titleText)?.text = title
            findViewById<TextView>(R.id.contentText)?.text = content

            // This ID differs from ConfirmPopupView's, so ConfirmPopupView.onBackPressed does not
            // find this popup.
            id = ly.img.android.R.id.confirmDialogId
            group.addView(this)
            viewGroup = group
            alpha = 0f
            val set = AnimatorSet()
            set.playTogether(
                    ObjectAnimator.ofFloat(
                            this, "alpha", alpha, 1f
                    )
            )
            set.duration = 300
            set.start()
        }
    }


    interface Listener {
        fun onConfirmPopupResult(result: Boolean)
    }


    init {
        inflate(context, R.layout.imgly_popup_error_dialog, this)
        // Both IDs must exist in the inflated layout, since the results are used without a null
        // check.
        findViewById<View>(R.id.agreeButton).setOnClickListener(agreeClick)
        findViewById<View>(R.id.notificationBackground).setOnClickListener(agreeClick)
    }
}
