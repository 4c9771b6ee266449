/*
 * Shows a two-button agree/disagree popup inside a given root ViewGroup and reports the choice
 * through a Listener. show adds the view with a fade-in and records the parent in viewGroup. Each
 * exit path (either button, a background tap or onBackPressed) calls the listener first and then
 * dismiss, which removes the view and clears viewGroup.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import ly.img.android.pesdk.ui.R

/**
 * This is a popup which is able to display a agree/disagree dialog.
 */
open class ConfirmPopupView(context: Context?) : RelativeLayout(context) {
    private var listener: Listener? = null
    /**
     * Non-null only while this popup is attached, which keeps show from adding the view twice.
     */
    private var viewGroup: ViewGroup? = null
    /**
     * Background taps and the back key share this handler, so they report false like the disagree
     * button.
     */
    private val cancelClick = OnClickListener {
        listener?.onConfirmPopupResult(false)
        dismiss()
    }
    private val agreeClick = OnClickListener {
        listener?.onConfirmPopupResult(true)
        dismiss()
    }

    open fun setListener(listener: Listener?): ConfirmPopupView {
        this.listener = listener
        return this
    }

    open fun setListener(listener: (result: Boolean) -> Unit): ConfirmPopupView {
        this.listener = object : Listener {
            override fun onConfirmPopupResult(confirm: Boolean) {
                listener.invoke(confirm)
            }
        }
        return this
    }

    open fun show(
        rootView: View,
        title: String? = null,
        explanation: String? = null,
        btnAgree: String? = null,
        btnDisagree: String? = null
    ) {
        // Only non-null arguments replace the text set by the layout.
        if (title != null) findViewById<TextView>(R.id.titleText)?.text = title
        if (explanation != null) findViewById<TextView>(R.id.contentText)?.text = explanation
        if (btnAgree != null) findViewById<TextView>(R.id.agreeButton)?.text = btnAgree
        if (btnDisagree != null) findViewById<TextView>(R.id.disagreeButton)?.text = btnDisagree

        show(rootView)
    }

    open fun show(
        rootView: View
    ) {
        if (viewGroup == null) {
            // rootView must be a ViewGroup; otherwise the cast throws.
            val group = rootView as ViewGroup

            // This ID lets onBackPressed find the popup by searching rootView.
            id = ly.img.android.R.id.confirmCancelDialogId
            group.addView(this)
            viewGroup = group

            // Fades in from fully transparent to opaque over 300 ms.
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

    open fun dismiss() {
        // Calling dismiss again after removal does nothing.
        if (viewGroup != null) {
            viewGroup?.removeView(this)
            viewGroup = null
        }
    }


    interface Listener {
        fun onConfirmPopupResult(result: Boolean)
    }

    init {
        inflate(context, R.layout.imgly_popup_confirm_dialog, this)
        // These IDs must exist in the inflated layout, since the findViewById results are used
        // without a null check.
        findViewById<View>(R.id.agreeButton).setOnClickListener(agreeClick)
        findViewById<View>(R.id.disagreeButton).setOnClickListener(cancelClick)
        findViewById<View>(R.id.notificationBackground).setOnClickListener(cancelClick)
    }

    companion object {
        fun onBackPressed(rootView: View): Boolean {
            val dialogView = (rootView as ViewGroup).findViewById<View>(ly.img.android.R.id.confirmCancelDialogId)

            // Returns true when a popup was found and cancelled, so the caller can treat the back
            // press as handled.
            return if (dialogView is ConfirmPopupView) {
                dialogView.cancelClick.onClick(dialogView)
                true
            } else {
                false
            }
        }
    }
}
