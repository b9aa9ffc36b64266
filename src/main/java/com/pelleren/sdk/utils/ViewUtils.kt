/*
 * Helpers for common view tasks: setting visibility now or after a delay, animating a view's
 * height open or shut, enabling or disabling a whole view tree, reading TextView text, wrapping
 * ViewPager callbacks and inflating layouts. The functions that take a nullable view do nothing on
 * null. The delayed visibility path passes the change to DelayUtils.DeleyUtils.handler, so show,
 * hide and invisible share that path with hideOrShow and invisibleOrShow.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

/**
 * ViewUtils for ease in visibility, inflating layout in other layout or in pager, collapsing and expanding, creating callback on scroll changed, setting background through drawable.
 */

fun View.backgroundDrawable(id: Int) {
    background = ContextCompat.getDrawable(context, id)
}

fun collapse(v: View?) {
    v?.let {
        // This uses the last measured height, so the view must have been laid out already or the
        // animation starts from 0.
        val initialHeight = it.measuredHeight

        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    hide(it)
                } else {
                    // Height shrinks linearly. For example, 200 px at half time gives 200 - 100 =
                    // 100 px.
                    it.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    it.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean = true
        }

        // The duration in ms equals the height in dp. For example, 300 px at density 2 gives 150
        // ms.
        a.duration = (initialHeight / it.context.resources.displayMetrics.density).toInt().toLong()
        it.startAnimation(a)
    }
}

fun enableDisableView(view: View?, enabled: Boolean) {
    view?.apply {
        isEnabled = enabled
        // This recurses so that every descendant gets the same enabled state as the root.
        if (this is ViewGroup) {
            for (idx in 0 until childCount) {
                enableDisableView(getChildAt(idx), enabled)
            }
        }
    }
}

fun expand(v: View?) {
    v?.let {
        // The view is measured at its parent's exact width with unbounded height to find its full
        // wrapped height. Without a parent, the width is left unspecified.
        val widthSpec = (it.parent as? View)?.let { p ->
            View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY)
        } ?: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        it.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val targetHeight = it.measuredHeight

        // Height is set to 1 before the view becomes visible, so the first layout after show draws
        // it almost closed rather than at full size.
        it.layoutParams.height = 1
        show(it)

        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // On the final frame, the height goes back to WRAP_CONTENT so the view can still
                // resize when its content changes.
                it.layoutParams.height = if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (targetHeight * interpolatedTime).toInt()
                }
                it.requestLayout()
            }

            override fun willChangeBounds(): Boolean = true
        }

        a.duration = (targetHeight / it.context.resources.displayMetrics.density).toInt().toLong()
        it.startAnimation(a)
    }
}

fun hide(view: View?, delay: Double? = null) {
    view?.let {
        delay?.let {
            DelayUtils.DeleyUtils.handler({ view.visibility = View.GONE }, delay)
        } ?: run {
            view.visibility = View.GONE
        }
    }
}

fun hideOrShow(view: View?, visible: Boolean = true, delay: Double? = null) {
    if (visible)
        show(view, delay) else hide(view, delay)
}

/**
 * This uses INVISIBLE rather than GONE, so the views keep their layout space.
 */
fun hideViews(vararg views: View) {
    views.forEach {
        it.visibility = View.INVISIBLE
    }
}

fun invisible(view: View?, delay: Double? = null) {
    view?.let {
        delay?.let {
            DelayUtils.DeleyUtils.handler({ view.visibility = View.INVISIBLE }, delay)
        } ?: run {
            view.visibility = View.INVISIBLE
        }
    }
}

fun invisibleOrShow(view: View?, visible: Boolean = true, delay: Double? = null) {
    if (visible)
        show(view, delay) else invisible(view, delay)
}

fun TextView.length(): Int {
    // Surrounding whitespace is not counted. For example, "  ab " gives 2.
    return text.toString().trim().length
}

fun ViewPager.onPageChange(
        onScrollStageChanged: (Int) -> Unit = {},
        onScrolled: (Int, Float, Int) -> Unit = { _, _, _ -> },
        onSelected: (Int) -> Unit = {}
) {
    // Each call adds one more listener and never removes earlier ones, so calling it twice fires
    // the lambdas twice.
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            onScrollStageChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            onScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            onSelected(position)
        }
    })
}

fun show(view: View?, delay: Double? = null) {
    view?.let {
        delay?.let {
            DelayUtils.DeleyUtils.handler({ view.visibility = View.VISIBLE }, delay)
        } ?: run {
            view.visibility = View.VISIBLE
        }
    }
}

fun showViews(vararg views: View) {
    views.forEach {
        it.visibility = View.VISIBLE
    }
}

fun TextView.string(): String {
    return text.toString()
}

fun toggleShowHide(view: View?) {
    view?.let {
        // Both INVISIBLE and GONE count as not visible here, so either one becomes VISIBLE.
        if (view.visibility == View.VISIBLE) view.visibility = View.GONE else view.visibility = View.VISIBLE
    }

}

fun toggleShowInvisible(view: View?) {
    view?.let {
        if (view.visibility == View.VISIBLE) view.visibility = View.INVISIBLE else view.visibility = View.VISIBLE
    }
}

fun ViewGroup.inflate(layoutId: Int): View {

    // The parent is passed for layout-param resolution but not attached, so the caller must add
    // the view.
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

fun Context.inflate(layoutId: Int): View {
    // With no root, the layout's own root layout params are not applied.
    return LayoutInflater.from(this).inflate(layoutId, null, false)
}

fun Context.inflatePager(layoutId: Int): View {
    return (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId, null)
}

fun ViewGroup.inflatePager(layoutId: Int): View {
    return (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId, null)
}
