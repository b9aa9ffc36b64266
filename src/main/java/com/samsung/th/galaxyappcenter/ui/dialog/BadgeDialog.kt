// Shows a badge: its missions' progress, level and points, on the dialog_mission_app layout.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.pelleren.sdk.action.model.badge.BadgeModel
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.DialogMissionAppBinding

/**
 * The badge dialog is built, filled by bind and then shown by the caller, since bind returns the
 * dialog for chaining. It opens white and without a title, and its Close button only dismisses it.
 */
class BadgeDialog(context: Context) : Dialog(context) {

    private val binding: DialogMissionAppBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_mission_app, null, false)

    init {
        // requestWindowFeature has to run before setContentView, because Android rejects a window
        // feature asked for after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding.btnClose.setOnClickListener { dismiss() }
    }

    /** The bar shows the badge's percentage, rounded down. */
    fun bind(badge: BadgeModel): BadgeDialog {
        binding.txtName.text = badge.name
        binding.txtDescription.text = badge.description
        // The level line formats the badge's level and maxLevels into the string resource, so a
        // level of 2 of 5 fills both placeholders.
        binding.txtLevel.text = context.getString(R.string.dialog_badge_txt_level, badge.level, badge.maxLevels)
        binding.progressMission.progress = badge.percentage.toInt()
        binding.txtPoints.text = context.getString(R.string.dialog_badge_txt_points, badge.points)
        return this
    }
}
