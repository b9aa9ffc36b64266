/*
 * Shows a paged list of comments for one campaign and lets a logged-in user post a comment with an
 * optional image, like a comment, open its replies or view its image. The campaign id is read from
 * the arguments before inflation, and the first page is requested in bindEvents. Results come back
 * through the CommentView and LikeView callbacks that the two lazily created presenters call. The
 * reviews list backs the adapter: a first-page result clears it, a load-more appends to it, and a
 * successful post puts the new comment in front.
 */
package com.samsung.th.galaxyappcenter.ui.comment.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.pelleren.sdk.action.model.actions.LikeModel
import com.pelleren.sdk.action.model.actions.ReviewLikeModel
import com.pelleren.sdk.action.model.comment.BaseReviewModel
import com.pelleren.sdk.action.model.comment.ReviewModel
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.actions.like.LikePresenter
import com.pelleren.sdk.action.presenter.actions.like.LikePresenterImpl
import com.pelleren.sdk.action.presenter.actions.like.LikeView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.JSON_TYPE
import com.pelleren.sdk.service.service.isJSONValid
import com.pelleren.sdk.utils.emptyOrNull
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.hideKeyboard
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.stfalcon.frescoimageviewer.ImageViewer
import com.samsung.th.galaxyappcenter.adapter.CommentAdapter
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ServerErrorDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ImagePickerBottomSheet
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.createReplyFragment
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.navigateToFragment
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.util.showEmptyView
import com.samsung.th.galaxyappcenter.databinding.FragmentCommentBinding
import com.samsung.th.galaxyappcenter.util.showNetworkErrorIfOffline
import com.pelleren.sdk.action.presenter.comment.comment.CommentPresenter
import com.pelleren.sdk.action.presenter.comment.comment.CommentPresenterImpl
import com.pelleren.sdk.action.presenter.comment.comment.CommentView
import java.io.File
import kotlin.properties.Delegates

class CommentFragment : CustomBaseFragmentBinding<FragmentCommentBinding>(), CommentView, LikeView {
    /**
     * Filled from the "id" argument in initBeforeInflate and encoded with StringEncoder for every
     * list and post request; it stays empty if that argument is missing.
     */
    private var id: String = ""
    private var name: String = ""
    /**
     * Image picked in the bottom sheet, sent with the next post; it is cleared when a post
     * succeeds or whenever the preview is hidden.
     */
    private var selectedFile:File ?= null
    /**
     * Single backing list for the adapter; every response mutates it and passes it to setItems
     * again, so its order is the display order.
     */
    private val reviews: ArrayList<BaseReviewModel> = ArrayList()
    /**
     * Created on first use, which is bindEvents or a user action, not when the fragment is
     * constructed.
     */
    private val commentPresenter: CommentPresenter by lazy {
        CommentPresenterImpl(mActivity, this)
    }
    private val likePresenter : LikePresenter by lazy {
        LikePresenterImpl(mActivity,this)
    }
    private val adapter = CommentAdapter(false)

    /**
     * A single span makes the grid lay rows out one per line, like a vertical list.
     */
    private var layoutManager = GridLayoutManager(context, 1)

    // Shows or hides the attached image preview; hiding it also drops the selected file
    private var isPreview: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) binding.previewLayout.show() else {
            binding.previewLayout.hide()
            selectedFile = null
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_comment

    /**
     * When the picker returns a non-null value, a File is built from it, loaded into the preview
     * image and the preview is shown; a null selection changes nothing.
     */
    private fun showImageSourceSheet() {
        val bottomSheet = ImagePickerBottomSheet()
        bottomSheet.setOnImageSelected { file ->
            if(file != null){
                selectedFile = File(file.value('-'))
                ImageLoader.with(mActivity).load(selectedFile).into(binding.previewImage)
                setPreviewVisible(true)
            }
        }
        // An exception from showing the sheet is printed and swallowed, so the sheet simply does
        // not appear instead of crashing the screen.
        try {
            bottomSheet.show(parentFragmentManager, "BottomSheet Fragment")
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Assigning isPreview runs its observable, so every hide goes through here and also drops
     * selectedFile.
     */
    private fun setPreviewVisible(visible: Boolean) {
        isPreview = visible
    }

    /**
     * Pull-to-refresh: when offline it stops the spinner and returns without a request; otherwise
     * it discards any pending attachment and asks for the list without a lastRowKey, unlike the
     * load-more listener.
     */
    private fun onRefreshComments() {
        if (showNetworkErrorIfOffline(mActivity)) {
            binding.swipeRefresh.isRefreshing = false
            return
        }
        setPreviewVisible(false)
        commentPresenter.callApiModuleListComment(campaignId = StringEncoder.encryptEncode(id), appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value()))
    }

    /**
     * Without a token the user gets a login prompt; with one, and only when online, the picker
     * opens after the permission callback reports a grant.
     */
    private fun onAttachClick(view: View) {
        if (token.emptyOrNull()) {
            val title = getString(R.string.app_name)
            val message = getString(R.string.alert_login)
            AlertDialogBuilder(mActivity).setDialogContent(title, message, getString(R.string.action_cancel), getString(R.string.action_ok)) {
                mActivity.openLogin()
            }.show()
        } else {
            if (showNetworkErrorIfOffline(mActivity)) return

            // From Android 13 the broad storage permissions are replaced by per-media-type read
            // permissions, so a different set is requested.
            if(isAndroid13OrAbove()){
                requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_MEDIA_AUDIO), { isGranted ->
                    if (isGranted) showImageSourceSheet()
                }, true)
            }else{
                requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), { isGranted ->
                    if (isGranted) showImageSourceSheet()
                }, true)
            }
        }
    }

    private fun onCancelPreviewClick(view: View) {
        setPreviewVisible(false)
    }

    /**
     * Checks run in order: offline, then login token, then non-empty text; each failure returns or
     * shows a dialog without calling the presenter.
     */
    private fun onPostCommentClick(binding: FragmentCommentBinding, view: View) {
        val comment = binding.edtComment.string()
        if (showNetworkErrorIfOffline(mActivity)) return
        if (token.notEmptyOrNull()) {
            if(comment.notEmptyOrNull()){
                // The spinner is turned on here and turned off in responsePostComment.
                binding.swipeRefresh.isRefreshing = true
                // selectedFile is handed to the presenter before setPreviewVisible(false) below
                // clears it, so the attachment is still sent; the input is reset without waiting
                // for the result.
                commentPresenter.callApiPostComment(appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value()), campaignId = StringEncoder.encryptEncode(id), message = comment, file = selectedFile, locale = AppConstants.language)
                binding.edtComment.setText("")
                setPreviewVisible(false)
                mActivity.hideKeyboard()
            }
            else{
                val title = getString(R.string.app_name)
                val message = getString(R.string.review_alert_post_empty)
                AlertDialogBuilder(mActivity).setDialogContent(title, message, positiveButtonText = getString(R.string.action_ok)).show()
            }
        } else {
            val title = getString(R.string.app_name)
            val message = getString(R.string.alert_login)
            AlertDialogBuilder(mActivity).setDialogContent(title, message, getString(R.string.action_cancel), getString(R.string.action_ok)) {
                mActivity.openLogin()
            }.show()
        }
    }

    override fun initData(bundle: Bundle?) {
        binding.headerText.setText(R.string.review_txt_header_comment)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    /**
     * First load when events are bound, with the spinner shown until responseListComment runs.
     */
    override fun bindEvents() {
        binding.swipeRefresh.isRefreshing = true
        commentPresenter.callApiModuleListComment(campaignId = StringEncoder.encryptEncode(id), appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value()))
    }

    override fun responseLike(isLike: Boolean, response: BzbsResponse?, model: LikeModel?) {
        super.responseLike(isLike, response, model)
    }

    /**
     * A null comments list leaves reviews untouched and only updates the empty state. For a
     * non-load-more result the old items are dropped and either the content or the "comment" empty
     * view is shown.
     */
    override fun responseListComment(isLike: Boolean, response: BzbsResponse?, comments: ArrayList<ReviewModel>?, loadMore: Boolean) {
        binding.swipeRefresh.isRefreshing = false

        if (comments != null) {
            if (!loadMore) {
                reviews.clear()
                if (comments.sizeOf() > 0) {
                    lazyHelper.showContent()
                } else mActivity.showEmptyView("comment", lazyHelper, true)
            }
            // Load-more is enabled only when a page holds more than 24 items; a page of 25 enables
            // it, a page of 24 does not.
            if (comments.sizeOf() > 24) adapter.enableLoadMore()
            reviews.addAll(comments)
            // Each userId is replaced with its decrypted form only when decryption yields a
            // non-empty value; otherwise the stored value is kept.
            reviews.forEach{
                val userNickname = it.userId?.let { id -> StringEncoder.decrypt(id) }
                if(userNickname.notEmptyOrNull()) it.userId = it.userId?.let { id -> StringEncoder.decrypt(id) }
            }
            adapter.setItems(reviews)
        }
        // Receives whether at least one review is present after the update.
        binding.setEmptyVisible(reviews.sizeOf() > 0)
    }

    /**
     * On success the new review is placed ahead of the existing ones and the list scrolls to the
     * top. On failure a server error dialog appears only when the response body parses as a JSON
     * object carrying an error.
     */
    override fun responsePostComment(isSuccess: Boolean, response: BzbsResponse?, reviewModel: ReviewModel?) {
        binding.swipeRefresh.isRefreshing = false
        if (isSuccess) {
            selectedFile = null
            if(reviewModel != null){
                // A copy is taken before clearing so the earlier reviews can be re-added after the
                // new one.
                val old = reviews.toList()
                lazyHelper.showContent()
                reviews.clear()
                val userNickname = reviewModel.userId?.let { StringEncoder.decrypt(it) }
                if(userNickname.notEmptyOrNull()) reviewModel.userId = reviewModel.userId?.let { StringEncoder.decrypt(it) }
                reviews.add(reviewModel)
                reviews.addAll(old)
                adapter.setItems(reviews)
                binding.recyclerView.smoothScrollToPosition(0)

                // Earned points are shown only when the review has buzzebees data with points
                // above zero; points of 0 show nothing.
                if (reviewModel.notEmptyOrNull() && reviewModel.buzzebees.notEmptyOrNull()
                    && reviewModel.buzzebees?.points.value(0).toLong() > 0) {
                    showEarnedPoints(mActivity, reviewModel.buzzebees?.points!!)
                }
            }
        } else {
            if(response != null) {
                val result = response.result
                // Arrays, plain text or a null result skip the dialog, so such failures show
                // nothing.
                if (result != null && isJSONValid(result) == JSON_TYPE.Object) {
                    val error = ErrorModel.parse(result).error
                    if (error != null) {
                        val title = getString(R.string.app_name)
                        ServerErrorDialogBuilder(mActivity).create(title, error.id, error.code,
                            error.message.value()).show()
                    }
                }
            }
        }
        binding.setEmptyVisible(reviews.sizeOf() > 0)
    }

    /**
     * After the base handling, earned points are shown whenever the like result carries buzzebees
     * data.
     */
    override fun responseReviewLike(isLike: Boolean, response: BzbsResponse?, model: ReviewLikeModel?) {
        super.responseReviewLike(isLike, response, model)
        if(model != null){
            model.buzzebees?.let { data ->
                showEarnedPoints(mActivity, data.points)
            }
        }
    }

    override fun setupView() {
        binding.swipeRefresh.setOnRefreshListener { onRefreshComments() }
        binding.attachButton.setOnClickListener { onAttachClick(it) }
        binding.editButton.setOnClickListener { onCancelPreviewClick(it) }
        binding.postButton.setOnClickListener { onPostCommentClick(binding, it) }
        // Load-more passes the rowKey of the last loaded review as the lastRowKey cursor; with an
        // empty list it sends null.
        adapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                binding.swipeRefresh.isRefreshing = true
                commentPresenter.callApiModuleListComment(campaignId = StringEncoder.encryptEncode(id),
                    appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value()), lastRowKey = reviews.lastOrNull()?.rowKey)
            }
        }, binding.recyclerView)
        adapter.setOnItemClickListener(object : OnItemAdapterClickListener {
            override fun clickItem(view: View?, id: Int, position: Int, item: Any?) {
                // Every click is ignored while offline, before the item type or clicked view is
                // checked.
                if (showNetworkErrorIfOffline(mActivity)) return
                (item as? ReviewModel)?.let {
                    when (id) {
                        R.id.tv_reply_comment -> {
                            if (showNetworkErrorIfOffline(mActivity)) return
                            // Built from the decrypted partition key, an underscore, then the row
                            // key with every "_" turned into "||"; a partition key decrypting to
                            // "P1" and rowKey "a_b" give "P1_a||b".
                            val replyId = "${StringEncoder.decrypt(it.partitionKey.value())}_${it.rowKey.value().replace("_", "||")}"
                            navigateToFragment(R.id.container, this@CommentFragment, createReplyFragment(replyId),
                                R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit, true)
                        }
                        R.id.tv_like -> {
                            if (showNetworkErrorIfOffline(mActivity)) return
                            // Liking requires a login token. The like is toggled in the adapter
                            // before the like request is sent.
                            if (token.notEmptyOrNull()) {
                                adapter.toggleLike(position)
                                // The buzz key is decrypted before being sent, and isLiked is read
                                // from the item after the adapter toggle.
                                likePresenter.callApiLikeChat(buzzKey = StringEncoder.decrypt(it.buzzKey.value()), isLike = it.isLiked)
                            } else {
                                val title = getString(R.string.app_name)
                                val message = getString(R.string.alert_login)
                                AlertDialogBuilder(mActivity).setDialogContent(title, message, getString(R.string.action_cancel), getString(R.string.action_ok)) {
                                    mActivity.openLogin()
                                }.show()
                            }
                        }
                        R.id.image -> {
                            if (view != null) {
                                // The viewer gets a one-item list holding this comment's image URL
                                // and starts at index 0.
                                val images = listOf(it.imageUrl.value())
                                ImageViewer.Builder(mActivity, images)
                                    .setStartPosition(0)
                                    .show()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Runs before inflation, so id is set before bindEvents sends the first request; missing
     * arguments leave the empty defaults.
     */
    override fun initBeforeInflate() {
        arguments?.getString("id")?.let { id = it }
        arguments?.getString("name")?.let { name = it }
    }
}
