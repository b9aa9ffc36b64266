/*
 * Shows a paged list of help requests and lets the user post a new one, with an optional photo.
 * bindEvents asks the presenter for the first page, and the presenter answers through
 * responseRequestHelp, responsePostRequestHelp and responseHelpCode. helpRequests is the shared
 * list that each of those handlers edits and then hands to the adapter. Load more sends the row
 * key of the last item so the next page follows it. isPreview and photoFile together hold the
 * attachment: picking an image sets both, and clearing the preview drops the file before the next
 * submit.
 */
package com.samsung.th.galaxyappcenter.ui.request_help.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.action.model.request_help.HelpCodeModel
import com.pelleren.sdk.action.model.request_help.RequestHelpModel
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.JSON_TYPE
import com.pelleren.sdk.service.service.isJSONValid
import com.pelleren.sdk.utils.hideKeyboard
import com.pelleren.sdk.utils.hide
import com.pelleren.sdk.utils.isConnected
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.show
import com.pelleren.sdk.utils.sizeOf
import com.pelleren.sdk.utils.string
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.stfalcon.frescoimageviewer.ImageViewer
import com.samsung.th.galaxyappcenter.adapter.HelpRequestAdapter
import com.samsung.th.galaxyappcenter.util.AppConstants
import com.samsung.th.galaxyappcenter.databinding.FragmentCommentBinding
import com.samsung.th.galaxyappcenter.ui.dialog.AlertDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ServerErrorDialogBuilder
import com.samsung.th.galaxyappcenter.ui.dialog.ImagePickerBottomSheet
import com.samsung.th.galaxyappcenter.ui.dialog.isFastClickOrOpenDialog
import com.pelleren.sdk.action.presenter.help.req_help.RequestHelpPresenter
import com.pelleren.sdk.action.presenter.help.req_help.RequestHelpView
import com.pelleren.sdk.action.presenter.help.req_help.RequestHelpPresenterImpl
import com.samsung.th.galaxyappcenter.util.FragmentFactory
import com.samsung.th.galaxyappcenter.util.navigateToFragment
import com.samsung.th.galaxyappcenter.util.openLogin
import com.samsung.th.galaxyappcenter.util.ImageLoader
import com.samsung.th.galaxyappcenter.util.showEmptyView
import com.samsung.th.galaxyappcenter.util.StringEncoder
import com.samsung.th.galaxyappcenter.util.isAndroid13OrAbove
import java.io.File
import kotlin.properties.Delegates

class RequestHelpFragment : CustomBaseFragmentBinding<FragmentCommentBinding>(),
    RequestHelpView {
    /**
     * The list the adapter shows. A fresh load clears it, load more appends to it, and a
     * successful post puts the new item first; it is passed to setItems again after every change.
     */
    private var helpRequests: ArrayList<RequestHelpModel> = ArrayList()
    /**
     * Built on first use rather than when the fragment is constructed, with this fragment as the
     * view that receives the response callbacks.
     */
    private val viewModel: RequestHelpPresenter by lazy {
        RequestHelpPresenterImpl(
            baseActivity,
            this
        )
    }
    private val helpAdapter = HelpRequestAdapter(false)
    private var layoutManager = GridLayoutManager(context, 1)

    /**
     * The image sent with the next post. It is set by the image picker and cleared when the
     * preview is hidden or a post succeeds.
     */
    private var photoFile: File? = null

    // Shows the attached photo preview, or hides it and drops the attachment
    private var isPreview by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            // Loads the image into the preview each time the flag becomes true, so the preview
            // always shows the current photoFile.
            binding.layoutPhoto.show()
            ImageLoader.with(this)
                .load(photoFile)
                .into(binding.imgPhoto)
        } else {
            // Hiding the preview also forgets the file, so remove, refresh and submit all detach
            // the photo from any later post.
            binding.layoutPhoto.hide()
            photoFile = null
        }
    }

    override fun initBeforeInflate() {

    }

    override fun initData(bundle: Bundle?) {
        binding.txtTitle.setText(R.string.request_help_txt_header_request_help)
        // The grid has one column, so the requests appear as a single vertical list.
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = helpAdapter
    }

    override fun bindEvents() {
        // The keyboard is closed before the first request so the list is not covered on entry.
        hideKeyboard(baseActivity)

        // The first load sends no row key, so paging starts from the first page.
        viewModel.callApiRequestHelp(
            appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
            locale = AppConstants.language
        )

        // When the arguments carry "buzzKey", the fragment for that key is opened over this list
        // right after the first load starts.
        arguments?.let {
            val key = it.getString("buzzKey")
            if (key != null) {
                navigateToFragment(
                    R.id.fragment_container,
                    this,
                    FragmentFactory.createFragmentFor(key),
                    R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit,
                    true
                )
            }
        }
    }

    override fun setupView() {
        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested() }
        binding.btnAttach.setOnClickListener { onAttachClicked(it) }
        binding.btnRemove.setOnClickListener { onRemoveClicked(it) }
        binding.btnSubmit.setOnClickListener { onSubmitClicked(it) }

        // Paging is keyed by the last shown item's rowKey; if the list is empty, rowKey is null
        // and the call matches a first load.
        helpAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The refresh spinner stays on until responseRequestHelp turns it off.
                binding.swipeRefresh.isRefreshing = true
                val last = helpRequests.lastOrNull()
                viewModel.callApiRequestHelp(
                    appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                    rowKey = last?.rowKey,
                    locale = AppConstants.language
                )
            }
        }, binding.recyclerView)

        helpAdapter.setOnItemClickListener(object : OnItemAdapterClickListener {
            override fun clickItem(view: View?, viewId: Int, position: Int, item: Any?) {
                // Ignores repeated taps and taps made while a dialog is open, so one tap opens
                // only one detail screen or viewer.
                if (isFastClickOrOpenDialog(baseActivity)) return
                if (item is RequestHelpModel) {
                    when (viewId) {
                        R.id.content_comment -> {
                            // An item with no rowKey cannot be opened, and the tap does nothing.
                            item.rowKey?.let {
                                hideKeyboard(baseActivity)
                                navigateToFragment(
                                    R.id.fragment_container,
                                    this@RequestHelpFragment,
                                    FragmentFactory.createFragmentFor(it),
                                    R.anim.enter,
                                    R.anim.exit,
                                    R.anim.pop_enter,
                                    R.anim.pop_exit,
                                    true
                                )
                            }
                        }

                        R.id.image -> {
                            if (view != null) {
                                // Opens a one-image viewer on the item's image URL, starting at
                                // index 0.
                                ImageViewer.Builder<String>(
                                    baseActivity,
                                    arrayListOf(item.imageUrl.value())
                                )
                                    .setStartPosition(0).show()
                            }
                        }
                    }
                }
            }
        })
    }

    override fun responseHelpCode(
        isSuccess: Boolean,
        response: BzbsResponse?,
        model: HelpCodeModel?
    ) {
        // The code label appears only when the model has a code; a null model or null code leaves
        // the view as it was.
        model?.code?.let {
            binding.txtHelpCode.show()
            binding.txtHelpCode.text = getString(R.string.request_help_txt_help_code, it)
        }
    }

    override fun responsePostRequestHelp(
        isSuccess: Boolean,
        response: BzbsResponse?,
        model: RequestHelpModel?
    ) {
        // The spinner is cleared first, whether the post succeeded or failed.
        binding.swipeRefresh.isRefreshing = false
        if (isSuccess) {
            photoFile = null
            model?.let {
                lazyHelper.showContent()

                // The new item goes first by copying the old list, clearing it, then adding the
                // new item and the copy; for example [A, B] with new item N becomes [N, A, B].
                val tempRequest = helpRequests.toList()
                // userId is replaced with its decrypted form only when decryption gives a
                // non-empty value; otherwise the stored value is kept.
                if (it.userId?.let { id -> StringEncoder.decrypt(id) }.notEmptyOrNull()) {
                    it.userId = it.userId?.let { id -> StringEncoder.decrypt(id) }
                }

                helpRequests.clear()
                helpRequests.add(it)
                helpRequests.addAll(tempRequest)
                helpAdapter.setItems(helpRequests)

                // Scrolls to the top so the newly posted item, now at index 0, is visible.
                binding.recyclerView.smoothScrollToPosition(0)
            }
        } else {
            // On failure, only a result that parses as a JSON object is read as an error and shown
            // in the server error dialog; any other result shape gives no message.
            response?.result?.let {
                when (isJSONValid(it)) {
                    JSON_TYPE.Object -> {
                        val errorModel = ErrorModel.parse(it).error
                        errorModel?.let { error ->
                            ServerErrorDialogBuilder(baseActivity).create(
                                title = getString(R.string.app_name),
                                errorId = error.id,
                                httpCode = error.code,
                                message = error.message.value()
                            ).show()
                        }
                    }
                    else -> {}
                }
            }
        }
        // Set after both success and failure: true when the list has at least one item.
        binding.emptyState = helpRequests.sizeOf() > 0
    }

    override fun responseRequestHelp(
        isSuccess: Boolean,
        response: BzbsResponse?,
        list: ArrayList<RequestHelpModel>?,
        isLoadMore: Boolean
    ) {
        binding.swipeRefresh.isRefreshing = false
        list?.let { buzzes ->
            if (!isLoadMore) {
                helpRequests.clear()
                if (buzzes.sizeOf() > 0) {
                    lazyHelper.showContent()
                } else {
                    baseActivity.showEmptyView(
                        "requesthelp",
                        lazyHelper,
                        true
                    )
                }
            }
            // Load more is switched on only when a page has more than 24 items; for example a page
            // of 25 enables it, while a page of 24 leaves it as it was.
            if (buzzes.sizeOf() > 24) {
                helpAdapter.enableLoadMore()
            }
            helpRequests.addAll(buzzes)
            // This runs over the whole list, not only the new page. isRealData is true when the
            // message is 100 characters or fewer, so 100 gives true and 101 gives false.
            helpRequests.forEach {
                it.isRealData = it.message.value().length <= 100
                if (it.userId?.let { id -> StringEncoder.decrypt(id) }.notEmptyOrNull()) {
                    it.userId = it.userId?.let { id -> StringEncoder.decrypt(id) }
                }
            }
            helpAdapter.setItems(helpRequests)
        }
        binding.emptyState = helpRequests.sizeOf() > 0
    }

    private fun onRefreshRequested() {
        // Clears the empty state and the attachment before reloading from the first page, which
        // sends no rowKey.
        binding.emptyState = null
        isPreview = false
        viewModel.callApiRequestHelp(
            appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
            locale = AppConstants.language
        )
    }

    private fun onAttachClicked(view: View) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        // Android 13 and above ask for camera and media permissions, while older versions ask for
        // camera and storage permissions. Both paths open the same picker once access is granted.
        if (isAndroid13OrAbove()) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                ),
                callback = { granted ->
                    if (granted) {
                        // Any exception while opening the picker is only logged, and the
                        // attachment stays as it was.
                        try {
                            ImagePickerBottomSheet().apply {
                                setOnImageSelected { filePath ->
                                    filePath?.let {
                                        // A null path from the picker is ignored. Otherwise the
                                        // file is stored before isPreview is set, because the
                                        // observer loads photoFile into the preview.
                                        photoFile = File(filePath.value('-'))
                                        ImageLoader.with(this@RequestHelpFragment.baseActivity)
                                            .load(photoFile)
                                            .into(this@RequestHelpFragment.binding.imgPhoto)
                                        isPreview = true
                                    }
                                }
                            }.show(childFragmentManager, "BottomSheet Fragment")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                showNeverAskDialog = true
            )
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                callback = { granted ->
                    if (granted) {
                        // Same picker flow as the branch for newer Android versions, with
                        // exceptions only logged.
                        try {
                            ImagePickerBottomSheet().apply {
                                setOnImageSelected { filePath ->
                                    filePath?.let {
                                        // The file is stored before isPreview is set so the
                                        // observer finds it.
                                        photoFile = File(filePath.value('-'))
                                        ImageLoader.with(this@RequestHelpFragment.baseActivity)
                                            .load(photoFile)
                                            .into(this@RequestHelpFragment.binding.imgPhoto)
                                        isPreview = true
                                    }
                                }
                            }.show(childFragmentManager, "BottomSheet Fragment")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                showNeverAskDialog = true
            )
        }
    }

    private fun onRemoveClicked(view: View) {
        // Setting the flag to false hides the preview and drops photoFile through the observer.
        isPreview = false
    }

    private fun onSubmitClicked(view: View) {
        if (isFastClickOrOpenDialog(baseActivity)) return
        val comment = binding.edtComment.string()
        // The checks run in order: connectivity, then login token, then an empty comment. Each
        // failure shows its own dialog and sends nothing.
        if (!baseActivity.isConnected()) {
            AlertDialogBuilder(baseActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = getString(R.string.alert_internet_disconnect),
                negativeButtonText = getString(R.string.action_close)
            ).show()
            return
        }
        val token = getToken()
        if (token.notEmptyOrNull()) {
            if (comment.notEmptyOrNull()) {
                binding.swipeRefresh.isRefreshing = true
                // photoFile is read here, before isPreview = false below clears it; changing that
                // order would send the post without the photo.
                viewModel.callApiPostRequestHelp(
                    appId = StringEncoder.encrypt(BzbsInstance.instance.appId.value()),
                    message = comment,
                    file = photoFile,
                    locale = AppConstants.language
                )

                // The input and preview are cleared as soon as the request is sent, not when the
                // response arrives.
                binding.edtComment.setText("")
                isPreview = false
                hideKeyboard(baseActivity)
            } else {
                AlertDialogBuilder(baseActivity).setDialogContent(
                    title = getString(R.string.app_name),
                    message = getString(R.string.review_alert_post_empty),
                    positiveButtonText = getString(R.string.action_ok)
                ).show()
            }
        } else {
            // With no token, the dialog's OK button opens the login screen, and the comment stays
            // in the field.
            AlertDialogBuilder(baseActivity).setDialogContent(
                title = getString(R.string.app_name),
                message = getString(R.string.alert_login),
                negativeButtonText = getString(R.string.action_cancel),
                positiveButtonText = getString(R.string.action_ok),
                onPositiveClick = {
                    baseActivity.openLogin()
                }
            ).show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_comment
    }
}
