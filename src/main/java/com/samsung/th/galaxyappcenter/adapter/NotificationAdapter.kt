// The notifications: each one's message and time, unread ones in bold; a tap on the row reports R.id.content_root.
package com.samsung.th.galaxyappcenter.adapter

import android.graphics.Typeface
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.notification.NotificationModel
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderNotificationBinding

/**
 * Rows are drawn from the models as they are, so marking one read in its model and calling refresh
 * turns its text normal.
 */
class NotificationAdapter : ItemAdapter() {

    private val items = ArrayList<NotificationModel>()

    fun setItems(list: List<NotificationModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Redraws the rows, e.g. after one was marked read. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_notification))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderNotificationBinding
        // Backticks are needed because object is a Kotlin keyword; content may be null, so every
        // use below is a safe call.
        val content = item.`object`
        // The name is shown only when message is null; an empty message still wins.
        binding.txtMessage.text = (content?.message ?: content?.name).value()
        // Both styles are set on every bind so a recycled row that was bold turns normal.
        binding.txtMessage.setTypeface(null, if (item.isIsRead) Typeface.NORMAL else Typeface.BOLD)
        binding.txtDate.text = displayDate(item.createTime)
        Glide.with(binding.imgIcon).load(content?.fullImageUrl).into(binding.imgIcon)
        // Views report the same R.id.content_root type as taps, so a listener can use one id for
        // both.
        binding.contentRoot.reportClicks(holder, R.id.content_root, item)
        reportView(holder, R.id.content_root, position, item)
    }
}
