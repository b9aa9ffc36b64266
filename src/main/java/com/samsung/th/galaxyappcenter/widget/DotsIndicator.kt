// A row of dots under a ViewPager: one dot per page, the current page's dot selected.
package com.samsung.th.galaxyappcenter.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class DotsIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var viewPager: ViewPager? = null

    private val dotSize = (8 * resources.displayMetrics.density).toInt()
    private val dotMargin = (4 * resources.displayMetrics.density).toInt()

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectDot(position)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Follows pager: the dots are rebuilt for its adapter's pages now, and the selected dot moves as
     * the pages change. A looping slider is counted by its real number of images.
     */
    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(pageListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageListener)
        buildDots(pageCount(pager))
        selectDot(pager.currentItem)
    }

    private fun pageCount(pager: ViewPager): Int {
        val adapter = pager.adapter ?: return 0
        return (adapter as? LoopingAdapter)?.realCount ?: adapter.count
    }

    private fun buildDots(count: Int) {
        removeAllViews()
        for (i in 0 until count) {
            addView(View(context).apply {
                background = dotDrawable()
                layoutParams = LayoutParams(dotSize, dotSize).apply {
                    setMargins(dotMargin, 0, dotMargin, 0)
                }
            })
        }
    }

    private fun selectDot(position: Int) {
        if (childCount == 0) return
        val selected = position % childCount
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == selected
        }
    }

    private fun dotDrawable() = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), dot(SELECTED_COLOR))
        addState(intArrayOf(), dot(UNSELECTED_COLOR))
    }

    private fun dot(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }

    /** An adapter that repeats its pages to loop; the dots count its real pages. */
    interface LoopingAdapter {
        val realCount: Int
    }

    companion object {
        private const val SELECTED_COLOR = 0xFF1428A0.toInt()
        private const val UNSELECTED_COLOR = 0xFFC4C4C4.toInt()
    }
}
