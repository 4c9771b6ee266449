/*
 * Shows the action bar title and animates between successive titles as the UI menu enters or
 * leaves a tool. titleViews keeps the shown title as its last entry. setTitle treats that entry as
 * outgoing, appends a new one (a freshly inflated TextView or the shared tab bar) and slides and
 * fades between them. When the animation ends, the outgoing view is dropped from the list and, if
 * it is a TextView, from the layout. onAttachedToUI must run before setTitle, because it adds the
 * hidden placeholder that setTitle reads as the current title.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources.Theme
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.annotation.StringRes

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIFrameContainer
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.utils.ViewUtils
import ly.img.android.pesdk.utils.AnimatorListener

open class ImgLyTitleBar @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ImgLyUIFrameContainer(context, attributeSet, defStyleAttr) {
    private var tabContentHolder: ImgLyTabContentHolder? = null

    private val uiState by lazy { stateHandler.getStateModel(UiState::class.java) }

    private val menuState by lazy { stateHandler.getStateModel(UiStateMenu::class.java) }

    enum class Direction {
        TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }

    private val inflater: LayoutInflater = ImgLyActivity.createStyledInflater(context, defStyleAttr)
    private val titleViews = ArrayList<View>()

    init {
        inflater.inflate(R.layout.imgly_widget_actionbar, this)
    }

    private val titleContainer: ViewGroup? = findViewById(R.id.actionBarTitleBox)
    private val tabBar: ImgLyTabBar? = findViewById(R.id.tabBar)

    /**
     * Stays true until the first setTitle call, which fills the placeholder from onAttachedToUI
     * instead of animating to a new view.
     */
    private var needSetup: Boolean = true
    /**
     * Resource id read from the tabContent attribute, or 0 when that attribute is unset, in which
     * case the tab bar is never linked or added to titleViews.
     */
    private val tabContentReference: Int

    init {
        val theme: Theme = context.theme
        val typedArray: TypedArray = theme.obtainStyledAttributes(attributeSet, R.styleable.ImgLyTitleBar, defStyleAttr, 0)

        tabContentReference = typedArray.getResourceId(R.styleable.ImgLyTitleBar_tabContent, 0)
        typedArray.recycle()
    }

    /**
     * If [useTab] is set the [ImgLyTabBar] will be used, if it is available for the actual tab state.
     * If not a standard TextView with [title] will be used.
     *
     * @param title  set the new title
     * @param bottomToTop  enable the animation direction from bottom to the top ELSE use the top to bottom
     * @param useTab set if the new title should use the TabBar
     */
    fun setTitle(@StringRes title: Int, bottomToTop: Boolean, useTab: Boolean) {
        setTitle(resources.getString(title), bottomToTop, useTab)
    }

    fun setTitle(sequence: CharSequence?, bottomToTop: Boolean, useTab: Boolean) {
        titleContainer ?: return

        // The last entry is the title on screen; with an empty list this index is -1 and throws,
        // so the placeholder from onAttachedToUI has to exist.
        val oldView = titleViews[titleViews.size - 1]
        val newView = if (needSetup) {
            needSetup = false
            oldView
        } else {
            addNewTitleView(useTab)
        }
        (newView as? TextView)?.text = sequence
        newView.visibility = View.VISIBLE
        // False only on the first call, where the placeholder is reused and just becomes visible
        // without animation.
        if (oldView != newView) {
            if (bottomToTop)
                animate(oldView, newView, Direction.BOTTOM_TO_TOP)
            else
                animate(oldView, newView, Direction.TOP_TO_BOTTOM)
        }
    }

    private fun addNewTitleView(useTabBar: Boolean = false): View {
        val tabHolder = tabContentHolder
        // The tab bar is reused rather than inflated, so it can sit in titleViews more than once;
        // alpha is reset because an earlier animation with it as the outgoing view faded it to 0.
        if (useTabBar && tabBar != null && tabHolder != null) {
            titleViews.add(tabBar)
            tabBar.alpha = 1f
            return tabBar
        }

        if (titleContainer == null) {
            return TextView(context)
        }
        val view = inflater.inflate(R.layout.imgly_widget_actionbar_title, titleContainer, false) as TextView
        // Index 0 draws the new title beneath existing children.
        titleContainer.addView(view, 0)

        titleViews.add(view)

        return view
    }

    private fun animate(start: View, end: View, direction: Direction) {
        // Example with height 100: TOP_TO_BOTTOM moves the old view down to +50 while the new one
        // enters from -50 to 0; BOTTOM_TO_TOP mirrors the signs.
        val viewHeight = height.toFloat()

        val animatorSet = AnimatorSet()
        when (direction) {
            Direction.TOP_TO_BOTTOM -> animatorSet.playTogether(
                    ObjectAnimator.ofFloat(start, "alpha", start.alpha, 0f),
                    ObjectAnimator.ofFloat(end, "alpha", 0f, end.alpha),
                    ObjectAnimator.ofFloat(start, "translationY", start.translationY, viewHeight / 2),
                    ObjectAnimator.ofFloat(end, "translationY", -viewHeight / 2, 0f)
            )
            Direction.BOTTOM_TO_TOP -> animatorSet.playTogether(
                    ObjectAnimator.ofFloat(start, "alpha", start.alpha, 0f),
                    ObjectAnimator.ofFloat(end, "alpha", 0f, end.alpha),
                    ObjectAnimator.ofFloat(start, "translationY", start.translationY, -viewHeight / 2),
                    ObjectAnimator.ofFloat(end, "translationY", viewHeight / 2, 0f)
            )
            else -> {
            }
        }
        // The end view's target alpha was captured when its animator was built above, so zeroing
        // it here hides it until the fade runs from 0 back to that value.
        end.alpha = 0f

        animatorSet.addListener(AnimatorListener(
                doOnStart = null,
                doOnEnd = {
                    titleViews.remove(start)
                    if (start is TextView) {
                        // Only inflated text titles are removed from the layout; the tab bar
                        // belongs to the inflated layout and stays.
                        titleContainer?.removeView(start)
                    }
                },
                doOnCancel = null,
                doOnPause = null,
                doOnResume = null
        ))
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.duration = ANIMATION_DURATION.toLong()
        animatorSet.start()
    }

    override fun onAttachedToUI(stateHandler: StateHandler?) {
        // Links the tab bar to the holder found by id and puts it at the front, so it is not the
        // shown entry right after attach.
        if (tabContentReference != 0 && tabBar != null) {
            val reference = ViewUtils.findViewByIdInParent(this, tabContentReference)
            val tabContent = reference as? ImgLyTabContentHolder
                    ?: throw RuntimeException("Only ImgLyTabContentHolder is supported for as tabContent.")
            tabContentHolder = tabContent
            tabBar.tabContentHolder = tabContent
            titleViews.add(0, tabBar)
        }
        // Hidden empty placeholder that becomes the last entry; the first setTitle fills it in
        // place.
        addNewTitleView(false).apply {
            (this as? TextView)?.text = ""
            this.visibility = View.INVISIBLE
        }
    }

    @MainThread
    @OnEvent("UiStateMenu.ENTER_TOOL")
    open fun onMenuStateEnter() {
        // Without a title on UiState the current title stays; isRootTool decides whether the tab
        // bar is used.
        val title = uiState.title ?: return
        setTitle(title.name, false, menuState.isRootTool)
    }

    @MainThread
    @OnEvent("UiStateMenu.LEAVE_TOOL", "UiStateMenu.LEAVE_AND_REVERT_TOOL")
    open fun onMenuStateLeave() {
        val title = uiState.title ?: return
        setTitle(title.name, true, menuState.isRootTool)
    }

    companion object {
        /**
         * Milliseconds.
         */
        private const val ANIMATION_DURATION = 500
    }
}
