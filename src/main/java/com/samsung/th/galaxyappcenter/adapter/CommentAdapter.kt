// The comments of a campaign, or (isReply) a comment and its replies: the writer, message, picture, time and likes; the user's own comments on the other side. Taps on reply, like and picture report R.id.tv_reply_comment, R.id.tv_like and R.id.image.
package com.samsung.th.galaxyappcenter.adapter

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.comment.BaseReviewModel
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCommentBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCommentMeBinding
import com.samsung.th.galaxyappcenter.databinding.ViewHolderCommentReplyBinding

class CommentAdapter(private val isReply: Boolean) : ItemAdapter() {

    /**
     * The adapter owns this list; setItems copies into it, so later changes to the caller's list
     * do not reach the rows.
     */
    private val items = ArrayList<BaseReviewModel>()

    fun setItems(list: List<BaseReviewModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Likes or unlikes the comment at position here, before the server answers. */
    fun toggleLike(position: Int) {
        // A position outside the list is ignored.
        val item = items.getOrNull(position) ?: return
        item.isLiked = !item.isLiked
        // The count follows the new like state and never goes below zero: 4 unliked becomes 5
        // liked, then 4 again, while 0 unliked with the like turned off stays at 0.
        item.likes = (item.likes + if (item.isLiked) 1 else -1).coerceAtLeast(0)
        // Only the changed row is bound again, showing the new count and selected state.
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // In reply mode every row that is not the header uses the reply layout, even the
            // user's own replies; the header falls through to the own-or-other check.
            isReply && !item.isHeader -> TYPE_REPLY
            // A comment with no userId never counts as the user's own, even when there is no login
            // or the login has no userId, so null never matches null.
            item.userId != null && item.userId == getLogin()?.userId -> TYPE_ME
            else -> TYPE_OTHER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder = BindingHolder(
            parent.inflateBinding(when (viewType) {
                TYPE_REPLY -> R.layout.view_holder_comment_reply
                TYPE_ME -> R.layout.view_holder_comment_me
                else -> R.layout.view_holder_comment
            }))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        when (val binding = holder.binding) {
            is ViewHolderCommentBinding -> {
                bindRow(holder, item, binding.txtName, binding.txtMessage, binding.txtDate, binding.image, binding.tvLike)
                // The reply-count link is hidden in reply mode; in the list it shows the reply
                // count through the string resource.
                binding.tvReplyComment.visibility = if (isReply) View.GONE else View.VISIBLE
                binding.tvReplyComment.text = binding.root.context.getString(R.string.comment_txt_reply_count, item.commentCount)
                binding.tvReplyComment.reportClicks(holder, R.id.tv_reply_comment, item)
            }
            is ViewHolderCommentMeBinding -> {
                bindRow(holder, item, binding.txtName, binding.txtMessage, binding.txtDate, binding.image, binding.tvLike)
                binding.tvReplyComment.visibility = if (isReply) View.GONE else View.VISIBLE
                binding.tvReplyComment.text = binding.root.context.getString(R.string.comment_txt_reply_count, item.commentCount)
                binding.tvReplyComment.reportClicks(holder, R.id.tv_reply_comment, item)
            }
            is ViewHolderCommentReplyBinding ->
                bindRow(holder, item, binding.txtName, binding.txtMessage, binding.txtDate, binding.image, binding.tvLike)
        }
        // The view report passes 0 as its id whatever layout the row uses.
        reportView(holder, 0, position, item)
    }

    private fun bindRow(holder: BindingHolder, item: BaseReviewModel, name: android.widget.TextView,
                        message: android.widget.TextView, date: android.widget.TextView,
                        image: android.widget.ImageView, like: android.widget.TextView) {
        name.text = item.name.value()
        message.text = item.message.value()
        date.text = displayDate(item.createdTime)
        // The picture is hidden when its URL is null or empty, but the load still runs, so a
        // recycled view drops the picture request of the row it showed before.
        image.visibility = if (item.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(image).load(item.imageUrl).into(image)
        image.reportClicks(holder, R.id.image, item)
        // The count and the selected state come from the item, which toggleLike changes locally
        // before the server answers.
        like.text = item.likes.toString()
        like.isSelected = item.isLiked
        like.reportClicks(holder, R.id.tv_like, item)
    }

    companion object {
        /**
         * Reply rows are told apart only in reply mode; in the list every row is either the user's
         * own or another user's.
         */
        private const val TYPE_OTHER = 0
        private const val TYPE_ME = 1
        private const val TYPE_REPLY = 2
    }
}
