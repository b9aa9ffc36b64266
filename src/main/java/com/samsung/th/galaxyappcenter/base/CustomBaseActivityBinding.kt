/*
 * Base activity that shows a data-binding layout and runs a fixed startup sequence for its
 * subclasses. onCreate sets the enter transition, creates the loading dialog and calls
 * initHelpers. It then inflates the layout from getLayoutId into binding, installs a
 * PermissionRequester, and runs initData, loadData, setupView and afterCreate in that order. An
 * exception from any of those four is printed rather than thrown. The loading dialog is dismissed
 * in onDestroy and onPause plays the exit transition, while requestPermissions and showFragment
 * are helpers for subclasses.
 */
package com.samsung.th.galaxyappcenter.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.pelleren.sdk.utils.setTranslucentStatusFlag
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.ActivityFragmentNavKt
import com.samsung.th.galaxyappcenter.base.ActivityHelper
import com.samsung.th.galaxyappcenter.base.PermissionRequester
import com.samsung.th.galaxyappcenter.ui.dialog.LoadingDialog
import java.io.UnsupportedEncodingException

abstract class CustomBaseActivityBinding<B : ViewDataBinding> : ActivityFragmentNavKt() {

    /**
     * Set in onCreate by setContentView, so hooks that run after that point can use it, but
     * initHelpers runs earlier and cannot.
     */
    lateinit var binding: B

    lateinit var progress: LoadingDialog

    private val lazyHelper: ActivityHelper by lazy { ActivityHelper(baseActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.animation_enter_from_right, R.anim.animation_zoom_out)
        progress = LoadingDialog(baseActivity)
        initHelpers()
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        setPermissionHelper(PermissionRequester(this))
        initBase()
        setTranslucentStatusFlag(false)
        window.statusBarColor = ContextCompat.getColor(baseActivity, R.color.md_white)
        // If one of these hooks throws, the remaining ones are skipped and the activity stays
        // open, only partly set up.
        try {
            initData(savedInstanceState)
            loadData()
            setupView()
            afterCreate()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            // A failure here is printed so that super.onDestroy still runs.
            progress.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.animation_zoom_in, R.anim.animation_leave_right)
    }

    abstract fun getLayoutId(): Int

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initHelpers()

    abstract fun setupView()

    @Throws(UnsupportedEncodingException::class)
    abstract fun loadData()

    abstract fun afterCreate()


    fun requestPermissions(
        permissions: Array<String>,
        callback: ((Boolean) -> Unit)?,
        showNeverAskDialog: Boolean
    ) {
        // Shared by every emission of this subscription. After the first grant, later grants no
        // longer reach the callback. After the settings dialog has been shown once, no further
        // dialog appears, though each denial still calls callback(false).
        var isShowDialog = false
        // When getPermissionHelper returns null, nothing is requested and the callback is never
        // invoked.
        getPermissionHelper()?.request(*permissions)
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
                            AlertDialog.Builder(baseActivity, R.style.Theme_AppCompat_Light_Dialog)
                        builder
                            .setMessage(getString(R.string.alert_never_ask_permissions))
                            .setNegativeButton(getString(R.string.action_close)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(getString(R.string.action_ok)) { dialog, _ ->
                                dialog.dismiss()
                                val i = Intent()
                                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // A URI with the package scheme and this app's package name makes
                                // the settings screen open on this app's own details page.
                                i.data = Uri.fromParts(
                                    "package",
                                    baseActivity.packageName,
                                    null
                                )
                                builder.context.startActivity(i)
                            }
                        builder.show()
                        isShowDialog = true
                    }
                }
            }
    }

    protected fun showFragment(container: Int, fragment: Fragment, addToBackStack: Boolean) {
        // Without a fragment manager the call returns silently. The simple class name serves as
        // both the tag and the back stack name, so a HomeFragment instance is tagged
        // "HomeFragment", and two instances of one class share a tag.
        val fm = getNavFragmentManager() ?: return
        val fragmentTag = fragment.javaClass.simpleName
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(R.anim.animation_enter_from_right, 0)
        ft.replace(container, fragment, fragmentTag)
        if (addToBackStack) {
            ft.addToBackStack(fragmentTag)
        }
        ft.commit()
    }

}
