/*
 * Shows the reply thread of one help request and lets the signed-in user post a text reply with an
 * optional image. The lifecycle hooks wire up the RecyclerView and start the first load through
 * the presenter, which answers through responseReplyRequestHelp for lists and
 * responsePostReplyRequestHelp for a new reply. The replies list holds the data behind the
 * adapter: a list response replaces its contents, a posted reply is added to the end, and every
 * change is passed to the adapter with setItems. The chosen attachment lives in replyFile and is
 * tied to the isPreview flag, so any code that clears the preview also drops the file.
 */
package com.samsung.th.galaxyappcenter.ui.request_help.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.token
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.JSON_TYPE
import com.pelleren.sdk.service.service.isJSONValid
import com.pelleren.sdk.utils.format
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.hideKeyboard
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.stfalcon.frescoimageviewer.ImageViewer
import com.samsung.th.galaxyappcenter.util.ApiConfig
import com.samsung.th.galaxyappcenter.databinding.FragmentCommentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ImagePickerBottomSheet
import com.samsung.th.galaxyappcenter.ui.dialog.ServerErrorDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ErrorDialogHelper
import java.io.File
import kotlin.properties.Delegates
import com.samsung.th.galaxyappcenter.adapter.HelpRequestAdapter
import com.pelleren.sdk.action.presenter.help.req_help_reply.ReplyRequestHelpPresenter
import com.pelleren.sdk.action.presenter.help.req_help_reply.ReplyRequestHelpPresenterImpl
import com.pelleren.sdk.action.presenter.help.req_help_reply.ReplyRequestHelpView
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.showEarnedPoints
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove

class RequestHelpReplyFragment : CustomBaseFragmentBinding<FragmentCommentBinding>(),
    ReplyRequestHelpView {

    // Request key from the arguments, without the "f-<userId>_" prefix
    private val key: String by lazy {
        // For example, a key of "f-123_abc" for a user whose id is "123" becomes "abc"; if the key
        // has no such prefix, it is used as it is.
        arguments?.getString(AppConstants.KEY_KEY).value()
            .replace("f-%s_".format(getLogin()?.userId.value()), "")
    }

    /**
     * Created lazily with this fragment as the view, so results arrive in the response callbacks
     * below.
     */
    private val presenter: ReplyRequestHelpPresenter by lazy {
        ReplyRequestHelpPresenterImpl(baseActivity, this)
    }

    /**
     * Image chosen in the picker; it is sent with the next reply and set back to null whenever
     * isPreview becomes false.
     */
    private var replyFile: File? = null

    /**
     * Setting this to true shows the preview and loads replyFile into it, so replyFile must
     * already be set. Setting it to false hides the preview and also throws away the file.
     */
    private var isPreview: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            binding.layoutPreview.show()
            ImageLoader.with(this).load(replyFile).into(binding.imgPreview)
        } else {
            binding.layoutPreview.hide()
            replyFile = null
        }
    }

    private val replies = ArrayList<RequestHelpModel>()
    private val adapter = HelpRequestAdapter(true)
    private val layoutManager = LinearLayoutManager(context)

    override fun getLayoutId(): Int = R.layout.fragment_comment

    override fun initBeforeInflate() {
    }

    /**
     * Hides the extra section of the shared comment layout and attaches the adapter and layout
     * manager before any data arrives.
     */
    override fun initData(bundle: Bundle?) {
        binding.layoutExtra.hide()
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    /**
     * Turns on the refresh spinner and asks for the first page; responseReplyRequestHelp turns the
     * spinner off again.
     */
    override fun bindEvents() {
        binding.swipeRefresh.isRefreshing = true
        presenter.callApiReplyInitial(
            StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
            buzzKey = key, subUrl = ApiConfig.replyListType
        )
    }

    override fun setupView() {
        // Pull-to-refresh drops any pending attachment and empties the list on screen before it
        // reloads from the first page.
        binding.swipeRefresh.setOnRefreshListener {
            isPreview = false
            replies.clear()
            adapter.setItems(replies)
            presenter.callApiReplyInitial(
                StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                buzzKey = key,
                subUrl = ApiConfig.replyListType
            )
        }
        binding.btnAttach.setOnClickListener { onAttachClick(it) }
        binding.btnRemovePreview.setOnClickListener { isPreview = false }
        binding.btnSend.setOnClickListener { onSendClick(it) }

        // The adapter calls this when the user scrolls to the end, but only after enableLoadMore
        // has been called in responseReplyRequestHelp.
        adapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                binding.swipeRefresh.isRefreshing = true
                presenter.callApiReplyMore(
                    StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                    buzzKey = key,
                    subUrl = ApiConfig.replyListType
                )
            }
        }, binding.recyclerView)

        adapter.setOnItemClickListener(object : OnItemAdapterClickListener {
            override fun clickItem(view: View?, viewClick: Int, position: Int, reply: Any?) {
                if (ErrorDialogHelper.isClickBlocked(baseActivity)) return
                // Only a tap on the image view of a reply opens the full-screen viewer, and it
                // shows that single image; other taps are ignored.
                if (reply is RequestHelpModel && viewClick == R.id.image && view != null) {
                    val listPhoto = ArrayList<String>()
                    listPhoto.clear()
                    listPhoto.add(reply.imageUrl.value())
                    ImageViewer.Builder<String>(baseActivity, listPhoto).setStartPosition(0)
                        .show()
                }
            }

        })
    }

    private fun onAttachClick(view: View?) {
        if (ErrorDialogHelper.isClickBlocked(baseActivity)) return
        // The permissions asked for depend on the Android version: the media read permissions on
        // Android 13 and above, and external storage read and write on older versions. Both
        // branches then run the same picker flow.
        if (isAndroid13OrAbove()) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                ),
                { isSuccess ->
                    if (isSuccess) {
                        val bottomSheetFragment = ImagePickerBottomSheet()
                        // replyFile is set before isPreview becomes true, because the observer
                        // loads replyFile into the preview. A null selection leaves the current
                        // attachment as it is.
                        bottomSheetFragment.setOnImageSelected {
                            if (it != null) {
                                replyFile = File(it.value('-'))
                                ImageLoader.with(baseActivity).load(replyFile).into(binding.imgPreview)
                                isPreview = true
                            }
                        }
                        // If the sheet cannot be shown, the exception is printed and nothing else
                        // happens.
                        try {
                            bottomSheetFragment.show(
                                parentFragmentManager,
                                "BottomSheet Fragment"
                            )


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, true
            )

        } else {

            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                { isSuccess ->
                    if (isSuccess) {
                        val bottomSheetFragment = ImagePickerBottomSheet()
                        bottomSheetFragment.setOnImageSelected {
                            if (it != null) {
                                replyFile = File(it.value('-'))
                                ImageLoader.with(baseActivity).load(replyFile).into(binding.imgPreview)
                                isPreview = true
                            }
                        }
                        try {
                            bottomSheetFragment.show(
                                parentFragmentManager,
                                "BottomSheet Fragment"
                            )


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, true
            )
        }
    }

    /**
     * Checks run in this order: click blocking, network, login token, then a non-empty message.
     * Each failed check shows its own dialog and sends nothing, so an image with no text is not
     * posted.
     */
    private fun onSendClick(view: View?) {
        if (ErrorDialogHelper.isClickBlocked(baseActivity)) return
        val msg = binding.edtComment.string()
        if (!baseActivity.isConnected()) {
            AlertDialogBuilder(baseActivity).setDialogContent(
                getString(R.string.app_name), getString(R.string.alert_internet_disconnect),
                getString(R.string.action_close)
            ).show()
        } else {
            if ((token).notEmptyOrNull()) {
                if (msg.notEmptyOrNull()) {

                    binding.swipeRefresh.isRefreshing = true
                    // replyFile is passed here before isPreview = false below sets it to null; if
                    // those two steps were swapped, the attachment would be lost.
                    presenter.callApiPostReplyRequestHelp(
                        StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                        message = msg,
                        buzzKey = key,
                        file = replyFile,
                        subUrl = ApiConfig.replyPostType
                    )
                    // The input and the preview are cleared right after the request starts, before
                    // the server replies, so a failed post does not bring the text back.
                    binding.edtComment.setText("")
                    isPreview = false
                    baseActivity.hideKeyboard()

                } else {
                    AlertDialogBuilder(baseActivity).setDialogContent(
                        getString(R.string.app_name),
                        getString(R.string.review_alert_post_empty),
                        positiveButtonText = getString(R.string.action_ok)
                    ).show()
                }
            } else {
                // The positive button of the login prompt opens the login screen; cancel only
                // closes the dialog.
                AlertDialogBuilder(baseActivity).setDialogContent(
                    getString(R.string.app_name),
                    getString(R.string.alert_login),
                    getString(R.string.action_cancel),
                    getString(R.string.action_ok)
                ) { requireActivity().openLogin() }
                    .show()
            }
        }
    }

    override fun responsePostReplyRequestHelp(
        isSuccess: Boolean,
        error: BzbsResponse?,
        reply: RequestHelpModel?
    ) {
        // Called when a post finishes. It stops the spinner in every case, whether the post worked
        // or not.
        binding.swipeRefresh.isRefreshing = false
        if (isSuccess) {
            if (reply != null) {
                val userId = reply.userId
                // The user id is replaced by its decrypted form only when decryption gives a
                // non-empty value; otherwise the value from the server is kept.
                if (userId?.let { StringEncoder.decrypt(it) }.notEmptyOrNull()) {
                    reply.userId?.let { StringEncoder.decrypt(it) }.also { decoded ->
                        reply.userId = decoded
                    }

                }
                // The new reply is added to the end of the list that is already loaded, so the
                // list is not fetched again after a post.
                replies.add(reply)
                adapter.setItems(replies)
                binding.recyclerView.smoothScrollToPosition(replies.sizeOf())
                // The earned-points popup appears only when the response has points above zero;
                // zero, missing or negative points show nothing.
                if (reply.buzzebees.notEmptyOrNull() && reply.buzzebees?.points.value(0).toLong() > 0L) {
                    showEarnedPoints(baseActivity, reply.buzzebees?.points!!)
                }
            }
        } else if (error != null) {
            // A server error dialog appears only when the error body parses as a JSON object with
            // an error entry; other failures close silently.
            error.result?.let {
                if (isJSONValid(it) == JSON_TYPE.Object) {
                    val errorDto = ErrorModel.parse(it)
                    errorDto.error?.let { error ->
                        ServerErrorDialogBuilder(baseActivity).create(
                            getString(R.string.app_name),
                            error.id,
                            error.code,
                            error.message.value()
                        )
                            .show()
                    }
                }
            }
        }
    }

    override fun responseReplyRequestHelp(
        isSuccess: Boolean,
        error: BzbsResponse?,
        reply: ArrayList<RequestHelpModel>?,
        isLoadMore: Boolean

    ) {
        // Every list response, whether first page or load more, clears replies and fills it with
        // only the returned items. A null list leaves the screen empty.
        binding.swipeRefresh.isRefreshing = false
        replies.clear()
        if (reply != null) {
            // Load more is turned on when the count is one more than a multiple of 25. For
            // example, 26 items give 25 % 25 = 0 and turn it on, 1 item gives 0 and turns it on,
            // and 25 items give 24 and leave it off.
            if ((reply.sizeOf() - 1) % 25 == 0) adapter.enableLoadMore()
            // map is used only for its side effect: each model's userId is changed in place using
            // the same rule as for a posted reply.
            reply.map { model ->
                val userId = model.userId
                if (userId?.let { StringEncoder.decrypt(it) }.notEmptyOrNull()) {
                    model.userId?.let { StringEncoder.decrypt(it) }.also { decoded ->
                        model.userId = decoded
                    }

                }
            }
            replies.addAll(reply)
        }
        adapter.setItems(replies)

    }

}
