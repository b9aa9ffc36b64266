/*
 * Shows the replies under one comment in a swipe-to-refresh list, and lets the user post a reply
 * and like replies. initBeforeInflate splits the buzzKey argument into topKey and extraKey, which
 * the list, load-more and post requests send as campaignId and buzzKey. Requests go through lazily
 * created presenters, which answer through the view callbacks below. Each list callback replaces
 * the contents of _reviews and hands it to the adapter, while each post callback inserts the new
 * item right after the first one. The refresh spinner is turned on before a request and turned off
 * in the list and reply-post callbacks.
 */
package com.samsung.th.galaxyappcenter.ui.comment.fragment

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelleren.sdk.action.model.actions.ReviewLikeModel
import com.pelleren.sdk.action.model.comment.BaseReviewModel
import com.pelleren.sdk.action.model.comment.ReviewModel
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.action.presenter.actions.like.LikePresenter
import com.pelleren.sdk.action.presenter.actions.like.LikePresenterImpl
import com.pelleren.sdk.action.presenter.actions.like.LikeView
import com.pelleren.sdk.action.presenter.comment.reply_comment.ReplyCommentPresenter
import com.pelleren.sdk.action.presenter.comment.reply_comment.ReplyCommentPresenterImpl
import com.pelleren.sdk.action.presenter.comment.reply_comment.ReplyCommentView
import com.pelleren.sdk.action.presenter.help.req_help_reply.ReplyRequestHelpPresenterImpl
import com.pelleren.sdk.action.presenter.help.req_help_reply.ReplyRequestHelpView
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.JSON_TYPE
import com.pelleren.sdk.service.service.isJSONValid
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.hideKeyboard
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding

import com.samsung.th.galaxyappcenter.adapter.CommentAdapter

import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog

import com.samsung.th.galaxyappcenter.databinding.FragmentCommentBinding

import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ServerErrorDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ImagePickerBottomSheet

import java.io.File

import com.samsung.th.galaxyappcenter.util.BundleKey
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import com.samsung.th.galaxyappcenter.util.showEarnedPoints

import kotlin.properties.Delegates

class CommentReplyFragment : CustomBaseFragmentBinding<FragmentCommentBinding>(), LikeView,
    ReplyRequestHelpView, ReplyCommentView {
    /**
     * Picked photo shown by the isPreview observer. Every assignment of false to isPreview clears
     * it.
     */
    private var _photoFile: File? = null
    /**
     * Backing list handed to the adapter on every change. Its first item is treated as the head
     * entry, so new replies are placed at index 1.
     */
    private val _reviews = arrayListOf<BaseReviewModel>()

    /**
     * Filled once in initBeforeInflate. buzzKeys[0] and topKey hold the same value, and extraKey
     * is the second part with every "||" turned back into "_".
     */
    private var buzzKeys = arrayListOf<String>()
    private var topKey: String = ""
    private var extraKey: String = ""

    /**
     * Kotlin lazy creates each presenter on first use, so mActivity is read at that moment and not
     * when the fragment is constructed.
     */
    private val _requestHelpPresenter: ReplyRequestHelpPresenterImpl by lazy {
        ReplyRequestHelpPresenterImpl(
            mActivity,
            this
        )
    }

    private val _replyPresenter: ReplyCommentPresenter by lazy { ReplyCommentPresenterImpl(mActivity, this) }

    private val _likePresenter: LikePresenter by lazy { LikePresenterImpl(mActivity, this) }

    private val _reviewAdapter = CommentAdapter(true)
    private val _layoutManager = LinearLayoutManager(context)

    // Shows the picked photo as a preview, or hides the preview and forgets the photo
    private var isPreview: Boolean by Delegates.observable(false) { _, _, new ->
        if (new) {
            binding.layoutPreview.show()
            // Delegates.observable runs on every assignment, even when the value is unchanged.
            // _photoFile must be set before isPreview becomes true, because it is loaded here at
            // that moment.
            ImageLoader.with(this).load(_photoFile).into(binding.imgPreview)
        } else {
            binding.layoutPreview.hide()
            _photoFile = null
        }
    }

    private fun reloadOnRefresh() {
        // When the click is blocked, the spinner started by the swipe gesture is stopped here,
        // since no request will follow to stop it.
        if (isFastClickOrOpenDialog(mActivity)) {
            binding.swipeRefresh.isRefreshing = false
            return
        }

        // Clears the list and drops any photo preview before the fresh request. The adapter is not
        // updated until the list callback arrives.
        _reviews.clear()
        isPreview = false

        loadData()
    }

    private fun pickImage(view: View) {
        if (isFastClickOrOpenDialog(mActivity)) return

        // Android 13 and above ask for the per-media read permissions. Older versions ask for
        // external storage read and write. Both ask for the camera.
        if (isAndroid13OrAbove()) {
            requestPermissions(
                arrayOf(
                    CAMERA,
                    READ_MEDIA_IMAGES,
                    READ_MEDIA_VIDEO,
                    READ_MEDIA_AUDIO
                ),
                { isGranted ->
                    if (isGranted) {
                        val _bottomDialog = ImagePickerBottomSheet()
                        _bottomDialog.setOnImageSelected {
                            it?.let {
                                // Sets the file first and then flips isPreview, so the observer
                                // loads this file and not a stale one.
                                _photoFile = File(it.value('-'))
                                isPreview = true
                            }
                        }
                        _bottomDialog.show(
                            childFragmentManager,
                            "BottomSheet Fragment"
                        )
                    }
                },
                showNeverAskDialog = true
            )
        } else {
            requestPermissions(
                arrayOf(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE),
                { isGranted ->
                    if (isGranted) {
                        val _bottomDialog = ImagePickerBottomSheet()
                        _bottomDialog.setOnImageSelected {
                            it?.let {
                                _photoFile = File(it.value('-'))
                                isPreview = true
                            }
                        }
                        _bottomDialog.show(
                            childFragmentManager,
                            "BottomSheet Fragment"
                        )
                    }
                },
                showNeverAskDialog = true
            )
        }
    }

    private fun hidePreview(view: View) {
        isPreview = false
    }

    /**
     * Sends the reply text with the same app id and key pair that the list requests use. It checks
     * for a login token first, then for non-empty text.
     */
    private fun postComment(binding: FragmentCommentBinding, view: View) {
        // The text is read before the fast-click check, so a blocked click still reads it but does
        // nothing with it.
        val txt = binding.edtComment.string()
        if (isFastClickOrOpenDialog(mActivity)) return

        // Posting needs a login token. Without one, the user is offered the login screen through
        // openLogin.
        if (token.notEmptyOrNull()) {
            if (txt.notEmptyOrNull()) {
                binding.swipeRefresh.isRefreshing = true
                // The app id is encrypted with StringEncoder before it is sent. extraKey goes out
                // as buzzKey and topKey as campaignId.
                _replyPresenter.callApiModulePostReplyComment(
                    StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                    buzzKey = extraKey,
                    campaignId = topKey,
                    message = txt
                )
                // The field, keyboard and preview are reset as soon as the request is sent,
                // without waiting for the result. The spinner is stopped in
                // responsePostReplyComment.
                binding.edtComment.setText("")
                mActivity.hideKeyboard()
                isPreview = false
            } else {
                // Empty text only shows an OK alert; nothing is sent.
                AlertDialogBuilder(mActivity).setDialogContent(
                    title = getString(R.string.app_name),
                    message = getString(R.string.review_alert_post_empty),
                    positiveButtonText = getString(R.string.action_ok)
                ).show()
            }
        } else {
            AlertDialogBuilder(mActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = getString(R.string.alert_login),
                negativeButtonText = getString(R.string.action_cancel),
                positiveButtonText = getString(R.string.action_ok),
                onPositiveClick = {
                    mActivity.openLogin()
                }
            ).show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_comment
    }

    /**
     * Example: "abc_def||ghi" contains "_" and splits into ["abc", "def||ghi"], giving topKey
     * "abc" and extraKey "def_ghi". Only the first two parts are used.
     */
    override fun initBeforeInflate() {
        if (arguments?.getString(BundleKey.buzzKey).value().contains("_")) {
            buzzKeys = ArrayList(arguments?.getString(BundleKey.buzzKey).value().split("_"))
            topKey = buzzKeys[0]
            extraKey = buzzKeys[1].value().replace("||", "_")
        } else {
            // With no "_" in the raw argument, the argument is decrypted first and the decrypted
            // text is split the same way.
            buzzKeys = ArrayList(StringEncoder.decrypt(arguments?.getString(BundleKey.buzzKey).value()).split("_"))
            topKey = buzzKeys[0]
            extraKey = buzzKeys[1].value().replace("||", "_")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.run {
            tvHeader.setText(R.string.review_txt_header_comment_reply)
            recyclerView.layoutManager = _layoutManager
            recyclerView.adapter = _reviewAdapter
            btnPhoto.hide() // photo upload is hidden
        }
    }

    override fun bindEvents() {
        loadData()
    }

    /**
     * Loads the first page of replies. It is called from bindEvents and again on each
     * pull-to-refresh.
     */
    fun loadData() {
        binding.swipeRefresh.isRefreshing = true
        _replyPresenter.callApiModuleListReplyInitial(
            StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
            buzzKey = extraKey,
            campaignId = buzzKeys[0]
        )
    }

    /**
     * Stops the spinner and replaces the list with result. A null result leaves the list empty and
     * still pushes it to the adapter.
     */
    override fun responseListReplyComment(
        status: Boolean,
        response: BzbsResponse?,
        result: ArrayList<ReviewModel>?,
        isMore: Boolean
    ) {
        binding.swipeRefresh.isRefreshing = false
        _reviews.clear()
        result?.let {
            // Load more is switched on when the count minus one is a multiple of 25. For example,
            // 26 items give 25 and enable it, while 30 give 29 and leave it as it is. One item
            // also gives 0 and enables it.
            if ((it.sizeOf() - 1) % 25 == 0) {
                _reviewAdapter.enableLoadMore()
            }
            _reviews.addAll(it)
        }
        _reviewAdapter.setItems(_reviews)
    }

    override fun responsePostReplyComment(
        status: Boolean,
        response: BzbsResponse?,
        result: ReviewModel?
    ) {
        binding.swipeRefresh.isRefreshing = false
        if (status) {
            result?.let { model ->
                val tempReview = _reviews.firstOrNull()
                // An empty list takes the reply at index 0. Otherwise the reply goes at index 1,
                // just after the head item.
                _reviews.add(if (tempReview == null) 0 else 1, model)
                _reviewAdapter.setItems(_reviews)

                // Scrolls to index 1, where the new reply sits whenever a head item was already
                // present.
                binding.recyclerView.smoothScrollToPosition(1)

                if (model.buzzebees.notEmptyOrNull()) {
                    // value(0) turns a missing points value into 0, so earned points are shown
                    // only for a positive amount.
                    if (model.buzzebees?.points.value(0).toLong() > 0) {
                        showEarnedPoints(
                            mActivity,
                            model.buzzebees?.points!!
                        )
                    }
                }
            }
        } else {
            // On failure, a dialog is shown only when the response body is a JSON object whose
            // parsed ErrorModel has an error. Any other body is ignored.
            response?.result?.let {
                if (isJSONValid(it) == JSON_TYPE.Object) {
                    ErrorModel.parse(it).error?.let {
                        ServerErrorDialogBuilder(mActivity).create(
                            title = getString(R.string.app_name),
                            errorId = it.id,
                            httpCode = it.code,
                            message = it.message.value()
                        ).show()
                    }
                }
            }
        }
    }

    override fun responsePostReplyRequestHelp(
        status: Boolean,
        response: BzbsResponse?,
        result: RequestHelpModel?
    ) {
        if (status) {
            result?.let { model ->
                val tempReview = _reviews.first()
                val subReviews = _reviews.drop(1)
                _reviews.clear()
                _reviews.run {
                    add(tempReview)
                    add(model)
                    addAll(subReviews)
                }
                _reviewAdapter.setItems(_reviews)

                binding.recyclerView.smoothScrollToPosition(1)

                if (model.buzzebees.notEmptyOrNull()) {
                    if (model.buzzebees?.points.value(0).toLong() > 0) {
                        showEarnedPoints(
                            mActivity,
                            model.buzzebees?.points!!
                        )
                    }
                }
            }
        } else {
            response?.result?.let {
                if (isJSONValid(it) == JSON_TYPE.Object) {
                    ErrorModel.parse(it).error?.let {
                        ServerErrorDialogBuilder(mActivity).create(
                            title = getString(R.string.app_name),
                            errorId = it.id,
                            httpCode = it.code,
                            message = it.message.value()
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Wires refresh, photo, close-preview and send buttons, and the adapter's like and load-more
     * callbacks.
     */
    override fun setupView() {
        binding.run {
            swipeRefresh.apply {
                setOnRefreshListener {
                    reloadOnRefresh()
                }
            }

            btnPhoto.setOnClickListener {
                pickImage(it)
            }
            btnClosePreview.setOnClickListener {
                hidePreview(it)
            }
            btnSend.setOnClickListener {
                postComment(this, it)
            }

            _reviewAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
                override fun clickItem(view: View?, id: Int, position: Int, item: Any?) {
                    if (isFastClickOrOpenDialog(mActivity)) return

                    (item as? ReviewModel)?.let { model ->
                        when (id) {
                            R.id.tv_like -> {
                                if (isFastClickOrOpenDialog(mActivity)) return

                                if (token.notEmptyOrNull()) {
                                    // The adapter item at position is toggled before the request
                                    // is built, and isLike is then read from model. Liking needs a
                                    // login token, just as posting does.
                                    _reviewAdapter.toggleLike(position)
                                    _likePresenter.callApiLikeChat(
                                        buzzKey = StringEncoder.decrypt(model.buzzKey.value()),
                                        isLike = model.isLiked
                                    )
                                } else {
                                    AlertDialogBuilder(mActivity).setDialogContent(
                                        title = getString(R.string.app_name),
                                        message = getString(R.string.alert_login),
                                        negativeButtonText = getString(R.string.action_cancel),
                                        positiveButtonText = getString(R.string.action_ok),
                                        onPositiveClick = {
                                            mActivity.openLogin()
                                        }
                                    ).show()
                                }
                            }
                        }
                    }
                }
            })
            // Load more sends the same encrypted app id and key pair as loadData. Its result
            // arrives in responseListReplyComment, which replaces the list.
            _reviewAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    binding.swipeRefresh.isRefreshing = true
                    _replyPresenter.callApiModuleListReplyLoadMore(
                        StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                        buzzKey = extraKey,
                        campaignId = topKey
                    )
                }
            }, recyclerView)
        }
    }

    /**
     * Applies the same replace-and-load-more rule as responseListReplyComment, for
     * RequestHelpModel results.
     */
    override fun responseReplyRequestHelp(
        status: Boolean,
        response: BzbsResponse?,
        result: ArrayList<RequestHelpModel>?,
        isMore: Boolean
    ) {
        binding.swipeRefresh.isRefreshing = false
        _reviews.clear()
        result?.let {
            if ((it.sizeOf() - 1) % 25 == 0) {
                _reviewAdapter.enableLoadMore()
            }
            _reviews.addAll(it)
        }
        _reviewAdapter.setItems(_reviews)
    }

    /**
     * Shows earned points whenever the result carries buzzebees. Unlike the post callbacks, it
     * does not check for a positive amount.
     */
    override fun responseReviewLike(
        status: Boolean,
        response: BzbsResponse?,
        result: ReviewLikeModel?
    ) {
        super.responseReviewLike(status, response, result)
        result?.buzzebees?.let {
            showEarnedPoints(
                mActivity,
                it.points
            )
        }
    }
}
