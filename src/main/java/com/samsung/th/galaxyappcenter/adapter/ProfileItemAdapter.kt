// The rows of a profile tab list: plain rows, the language switch, the notification toggle and the Facebook/LINE link rows. A tap reports the row's string id, with the new switch state, or the link state, as its data.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderProfileBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderProfileFbBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderProfileLanguageBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderProfileNotificationBinding
import com.samsung.th.galaxyappcenter.model.ProfileItem

/**
 * submit replaces all rows at once; onBindViewHolder reads only the ProfileItem, so the switch and
 * link states shown are whatever the items held at the last submit.
 */
class ProfileItemAdapter : ItemAdapter() {

    private val items = ArrayList<ProfileItem>()

    fun submit(list: List<ProfileItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // Checked in order, so a row with includeSwitch is a language row even when
            // includeToggle or isSocial is also set.
            item.includeSwitch -> TYPE_LANGUAGE
            item.includeToggle -> TYPE_NOTIFICATION
            item.isSocial -> TYPE_SOCIAL
            else -> TYPE_ROW
        }
    }

    /**
     * Types map to layouts one to one, and onBindViewHolder branches on the inflated binding, so
     * the two must change together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder = BindingHolder(
            parent.inflateBinding(when (viewType) {
                TYPE_LANGUAGE -> R.layout.view_holder_profile_language
                TYPE_NOTIFICATION -> R.layout.view_holder_profile_notification
                TYPE_SOCIAL -> R.layout.view_holder_profile_fb
                else -> R.layout.view_holder_profile
            }))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        when (val binding = holder.binding) {
            is ViewHolderProfileLanguageBinding -> {
                // id is a string resource, set as the title text.
                binding.txtTitle.setText(item.id)
                // Clearing the listener first keeps setting isChecked below from firing a recycled
                // row's old listener with a change the user did not make.
                binding.switchLanguage.setOnCheckedChangeListener(null)
                binding.switchLanguage.isChecked = item.isChecked
                // Reports the new checked state; if item.isChecked is not updated, the next bind
                // of this row puts the switch back.
                binding.switchLanguage.setOnCheckedChangeListener { view, checked ->
                    listener?.clickItem(view, item.id, holder.adapterPosition, checked)
                }
            }
            is ViewHolderProfileNotificationBinding -> {
                binding.txtTitle.setText(item.id)
                binding.switchNotification.setOnCheckedChangeListener(null)
                // The notification switch reads isEnabled, not isChecked.
                binding.switchNotification.isChecked = item.isEnabled
                binding.switchNotification.setOnCheckedChangeListener { view, checked ->
                    listener?.clickItem(view, item.id, holder.adapterPosition, checked)
                }
            }
            is ViewHolderProfileFbBinding -> {
                binding.txtTitle.setText(item.id)
                binding.imgLogo.setImageResource(item.imageRes)
                binding.txtStatus.setText(if (item.isLinked) R.string.profile_item_txt_linked else R.string.profile_item_txt_link)
                // Reports the link state as it was before the tap, so true means the row was
                // already linked.
                binding.root.setOnClickListener { listener?.clickItem(it, item.id, holder.adapterPosition, item.isLinked) }
            }
            is ViewHolderProfileBinding -> {
                binding.txtTitle.setText(item.id)
                // Plain rows pass the whole item as data.
                binding.root.setOnClickListener { listener?.clickItem(it, item.id, holder.adapterPosition, item) }
            }
        }
    }

    companion object {
        private const val TYPE_ROW = 0
        private const val TYPE_LANGUAGE = 1
        private const val TYPE_NOTIFICATION = 2
        private const val TYPE_SOCIAL = 3
    }
}
