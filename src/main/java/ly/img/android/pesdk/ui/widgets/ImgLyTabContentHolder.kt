package ly.img.android.pesdk.ui.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.annotation.UiThread

import kotlin.math.abs

import ly.img.android.pesdk.backend.model.DelegateList
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer
import ly.img.android.pesdk.utils.AnimatorListener

/**
 * Switch between ImgLyTabContent
 */
open class ImgLyTabContentHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImgLyUIRelativeContainer(context, attrs, defStyleAttr) {

    /**
     * Return the current active page
     */
    @get:UiThread
    @set:UiThread
    var page: Int = 0
        set(value) {
            // Runs before the assignment so that field still holds the previous page. Setting the
            // same page skips the animation but still hides other pages and notifies tabListener.
            invalidPage(value, field)
            field = value
        }

    /**
     * Pager listener are called when ever the state is changed
     */
    var tabListener: (() -> Unit)? = null

    /**
     * Keep the current animation reference
     */
    private var oldAnimation: Animator? = null

    /**
     * Access all child view as list
     */
    private val pageViews = DelegateList(this::pageCount, this::getChildAt)

    /**
     * Return PageCount
     */
    val pageCount: Int
        get() = childCount

    /**
     * Show the first page
     */
    init {
        // Must stay below the pageViews declaration, which has to be initialized first. With
        // NONE_PAGE as old page there is nothing to animate.
        invalidPage(0)
    }

    /**
     * Access all TitleData of child view as list
     */
    val pageTitles = DelegateList(this::pageCount, this::getPageTitle)

    /**
     * Return TitleData for a specific page position
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getPageTitle(pos: Int): ImgLyTabContent.TitleDataSource {
        val pageView = getChildAt(pos) as? ImgLyTabContent
        // Children that are not ImgLyTabContent, and positions with no child, get a placeholder
        // title.
        return pageView?.titleData ?: ImgLyTabContent.TitleDataSource("[Unknown]")
    }

    @SuppressLint("ObjectAnimatorBinding")
    @UiThread
    private fun invalidPage(newPage: Int, oldPage: Int = NONE_PAGE) {
        // get old and new page view
        val newPageView = pageViews.getOrNull(newPage)
        val oldPageView = pageViews.getOrNull(oldPage)

        // set visibility to GONE for all views that are now invisible
        pageViews
            .filter { it != newPageView && it != oldPageView }
            .forEach {
                it.visibility = View.GONE
            }

        if (newPage != oldPage) {
            if (oldPageView != null && newPageView != null) {
                // Only if old and new page is not equal we setup a new animation
                val animatorSet = AnimatorSet()

                // We only allow 1 animation at the same time, so cancel another one if exists
                oldAnimation?.cancel()
                oldAnimation = animatorSet

                // If the view width has changed. So we set the new start translation new
                val viewWidth = width
                // Start the new page one full width off screen on the side it enters from, unless
                // it is still partly visible from an interrupted transition; then it continues
                // from where it stopped. The -1 tolerates rounding. Example: width 1080 and page 1
                // to 2 starts the new page at 1080 and slides the old one to -1080.
                if (newPageView.visibility == View.GONE || abs(newPageView.translationX) >= viewWidth -1) {
                    newPageView.translationX = (if (oldPage < newPage) viewWidth else -viewWidth).toFloat()
                }

                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(
                        oldPageView,
                        "translationX",
                        oldPageView.translationX,
                        (if (oldPage < newPage) -viewWidth else viewWidth).toFloat()
                    ),
                    ObjectAnimator.ofFloat(
                        newPageView,
                        "translationX",
                        newPageView.translationX,
                        0f
                    )
                )

                animatorSet.interpolator = AccelerateDecelerateInterpolator()
                animatorSet.duration = 500L
                animatorSet.addListener(
                    AnimatorListener(
                        // Make the new view visible on start, NOT when the old view is done with the animation
                        { newPageView.visibility = View.VISIBLE },
                        null,
                        null,
                        null,
                        // Make the old view GONE, when the animation is finish
                        { oldPageView.visibility = View.GONE }
                    )
                )
                animatorSet.start()
            } else {
                // If no old or no new there is no animation, so we directly set there states
                oldPageView?.visibility = View.GONE
                newPageView?.visibility = View.VISIBLE
            }
        }
        // Fires on every call, including repeated pages and added children, not only on real page
        // changes.
        tabListener?.invoke()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // New children would otherwise stay visible; re-running with the unchanged page hides
        // every child except the current one without animating.
        invalidPage(page)
    }

    override fun addViewInLayout(
        child: View?,
        index: Int,
        params: ViewGroup.LayoutParams?,
        preventRequestLayout: Boolean
    ): Boolean {
        val result = super.addViewInLayout(child, index, params, preventRequestLayout)
        invalidPage(page)
        return result
    }

    companion object {
        private const val NONE_PAGE = -1
    }
}
