// The user's help requests, or (isReply) one request and its replies: the writer, message, picture and time; the user's own messages on the other side from the staff's. Taps on a request and on a picture report R.id.content_comment and R.id.image.
package com.samsung.th.galaxyappcenter.adapter

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRequestHelpBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRequestHelpMeBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderRequestHelpReplyBinding

/**
 * isReply only matters in getItemViewType, where it sends staff messages that are not the header
 * to the indented reply layout.
 */
class HelpRequestAdapter(private val isReply: Boolean) : ItemAdapter() {

    private val items = ArrayList<RequestHelpModel>()

    fun setItems(list: List<RequestHelpModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /** Staff (admin) messages on one side, the user's on the other; a reply thread's replies indented. */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // Order matters: a staff reply in a thread is checked before the plain staff case,
            // e.g. with isReply an admin header row still falls to TYPE_STAFF, and any non-admin
            // row is TYPE_ME whatever isReply is.
            isReply && !item.isHeader && item.isAdmin -> TYPE_REPLY
            item.isAdmin -> TYPE_STAFF
            else -> TYPE_ME
        }
    }

    /**
     * Each type has its own layout, and onBindViewHolder tells them apart by binding class, so a
     * new type needs both a layout here and a branch there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder = BindingHolder(
            parent.inflateBinding(when (viewType) {
                TYPE_REPLY -> R.layout.view_holder_request_help_reply
                TYPE_STAFF -> R.layout.view_holder_request_help
                else -> R.layout.view_holder_request_help_me
            }))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        when (val binding = holder.binding) {
            is ViewHolderRequestHelpBinding ->
                bindRow(holder, item, binding.contentComment, binding.txtName, binding.txtMessage, binding.txtDate, binding.image)
            is ViewHolderRequestHelpMeBinding ->
                bindRow(holder, item, binding.contentComment, binding.txtName, binding.txtMessage, binding.txtDate, binding.image)
            is ViewHolderRequestHelpReplyBinding ->
                bindRow(holder, item, binding.contentComment, binding.txtName, binding.txtMessage, binding.txtDate, binding.image)
        }
        // Views are reported with type 0 for every layout, while taps carry the R.id values set in
        // bindRow.
        reportView(holder, 0, position, item)
    }

    /**
     * The three layouts share these views, so one method binds all of them.
     */
    private fun bindRow(holder: BindingHolder, item: RequestHelpModel, content: View,
                        name: android.widget.TextView, message: android.widget.TextView,
                        date: android.widget.TextView, image: android.widget.ImageView) {
        name.text = item.name.value()
        message.text = item.message.value()
        // displayDate reads values under 100,000,000,000 as seconds and gives an empty text for 0
        // or less, e.g. 1,600,000,000 is multiplied by 1000 first.
        date.text = displayDate(item.createdTime)
        // Visibility is set on every bind because rows are recycled; otherwise a row without a
        // picture could keep a previous row's visible image view.
        image.visibility = if (item.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(image).load(item.imageUrl).into(image)
        image.reportClicks(holder, R.id.image, item)
        // Both listeners pass the same item, so only the type separates a picture tap from a tap
        // on the message area.
        content.reportClicks(holder, R.id.content_comment, item)
    }

    companion object {
        private const val TYPE_ME = 0
        private const val TYPE_STAFF = 1
        private const val TYPE_REPLY = 2
    }
}
