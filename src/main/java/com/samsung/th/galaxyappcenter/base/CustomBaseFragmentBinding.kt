/*
 * Base fragment that inflates a data-binding layout and runs subclass hooks in a fixed order.
 * onCreateView stores the host activity and a loading dialog when an activity is attached, calls
 * initBeforeInflate and inflates getLayoutId into binding. After the activity is created,
 * initData, setupView and bindEvents run in turn, and an exception from any of them is printed and
 * skips the rest. onDestroyView dismisses the loading dialog before the view is torn down.
 * requestPermissions asks through the permission helper and, on a denial, can show a dialog that
 * leads to the app's settings page.
 */
package com.samsung.th.galaxyappcenter.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelleren.sdk.utils.listener.ConnectivityListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.BaseFragment
import com.samsung.th.galaxyappcenter.base.ActivityHelper
import com.samsung.th.galaxyappcenter.ui.dialog.LoadingDialog

abstract class CustomBaseFragmentBinding<B : ViewDataBinding> : BaseFragment(), ConnectivityListener {

    /**
     * Created on first access from mActivity, so it must not be read before onCreateView has
     * stored an activity.
     */
    protected val lazyHelper: ActivityHelper by lazy { ActivityHelper(mActivity) }
    lateinit var binding: B
    lateinit var mActivity: Activity
    lateinit var progress: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getActivity()?.let {
            mActivity = it
            progress = LoadingDialog(it)
        }
        initBeforeInflate()
        binding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        try {
            // A failure here, including an uninitialized progress when no activity was attached,
            // is printed so that super.onDestroyView still runs.
            progress.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            initData(savedInstanceState)
            setupView()
            bindEvents()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    abstract fun initBeforeInflate()

    abstract fun getLayoutId(): Int

    abstract fun initData(savedInstanceState: Bundle? = null)

    abstract fun setupView()

    abstract fun bindEvents()

    @SuppressLint("CheckResult")
    fun requestPermissions(
        permissions: Array<String>,
        callback: ((Boolean) -> Unit)?,
        showNeverAskDialog: Boolean
    ) {
        // One flag per call, shared by all emissions. Only the first grant reaches the callback,
        // and the settings dialog appears at most once, while each denial still reports false.
        var isShowDialog = false
        getPermissionHelper().request(*permissions)
            ?.subscribe { granted ->
                if (granted) {
                    if (!isShowDialog) {
                        isShowDialog = true
                        callback?.invoke(true)
                    }
                } else {
                    callback?.invoke(false)
                    // Denied: offer to open the app's settings page so the permission can be granted there
                    if (showNeverAskDialog && !isShowDialog) {
                        val builder =
                            AlertDialog.Builder(mActivity, R.style.Theme_AppCompat_Light_Dialog)
                        builder
                            .setMessage(getString(R.string.alert_never_ask_permissions))
                            .setNegativeButton(getString(R.string.action_close)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(getString(R.string.action_ok)) { dialog, _ ->
                                dialog.dismiss()
                                val i = Intent()
                                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // The package scheme with this app's package name makes the
                                // settings screen open on this app's own details page.
                                i.data = Uri.fromParts("package", mActivity.packageName, null)
                                builder.context.startActivity(i)
                            }
                        builder.show()
                        isShowDialog = true
                    }
                }
            }
    }
}
