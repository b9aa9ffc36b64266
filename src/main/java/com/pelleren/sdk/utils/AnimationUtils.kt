/*
 * Extension helpers for view animation. One batches several transitions into a single set that
 * shares one duration and interpolator, then starts a delayed transition on a view group. The
 * other two map the four animator callbacks to optional lambdas. The helpers share no state, and
 * each call works only on its receiver.
 */
package com.pelleren.sdk.utils

import android.animation.Animator
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

/**
 * Callers passing transitions must either give duration and interpolator positionally or name the
 * vararg, since a Transition cannot fill the Long slot. With no transitions the set is empty.
 */
fun ViewGroup.delayTransition(
    duration: Long = 200L,
    interpolator: Interpolator = AccelerateDecelerateInterpolator(),
    vararg transitions: Transition
) {
    // These are set before any child is added, so the set passes its duration and interpolator to
    // each transition added below.
    val transitionSets = TransitionSet().apply {
        setDuration(duration)
        setInterpolator(interpolator)
    }
    transitions.forEach { transitionSets.addTransition(it) }
    // Changes made to the group's children after this call, in the same frame, are animated by the
    // set.
    TransitionManager.beginDelayedTransition(this, transitionSets)
}


fun ViewPropertyAnimator.listener(
    doOnRepeat: (Animator) -> Unit = {},
    doOnStart: (Animator) -> Unit = {},
    doOnEnd: (Animator) -> Unit = {},
    doOnCancel: (Animator) -> Unit = {}
) {
    // setListener replaces any listener already on this animator, so only the lambdas from the
    // latest call fire.
    this.setListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) = doOnRepeat(animator)
        override fun onAnimationEnd(animator: Animator) = doOnEnd(animator)
        override fun onAnimationCancel(animator: Animator) = doOnCancel(animator)
        override fun onAnimationStart(animator: Animator) = doOnStart(animator)
    })
}


fun Animator.listener(
    doOnRepeat: (Animator) -> Unit = {},
    doOnStart: (Animator) -> Unit = {},
    doOnEnd: (Animator) -> Unit = {},
    doOnCancel: (Animator) -> Unit = {}
) {
    // addListener keeps earlier listeners, unlike the ViewPropertyAnimator version, so repeated
    // calls stack and every attached listener's callback runs.
    this.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) = doOnRepeat(animator)
        override fun onAnimationEnd(animator: Animator) = doOnEnd(animator)
        override fun onAnimationCancel(animator: Animator) = doOnCancel(animator)
        override fun onAnimationStart(animator: Animator) = doOnStart(animator)
    })
}
