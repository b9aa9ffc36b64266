// The toast that tells the user how many points an action (redeem, comment, like, login) just earned.
package com.samsung.th.galaxyappcenter.util

import android.app.Activity
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.LayoutToastBinding
import java.text.NumberFormat

/** Shows layout_toast with the earned amount blinking in its layout_blink_point part. */
fun showEarnedPoints(activity: Activity?, points: Number) {
    val context = activity ?: return
    val binding: LayoutToastBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_toast, null, false)
    binding.txtMessage.text = context.getString(R.string.points_toast_earned)
    binding.layoutBlinkPoint.txtPoint.text =
        context.getString(R.string.points_toast_amount, NumberFormat.getIntegerInstance().format(points))
    binding.layoutBlinkPoint.txtPoint.startAnimation(AlphaAnimation(0.2f, 1f).apply {
        duration = 400
        repeatMode = Animation.REVERSE
        repeatCount = 5
    })
    @Suppress("DEPRECATION")
    Toast(context).apply {
        duration = Toast.LENGTH_LONG
        view = binding.root
    }.show()
}
