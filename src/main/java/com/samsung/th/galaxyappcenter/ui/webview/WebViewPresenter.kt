// Screen-side helper of the web view screens: the floating menu over the page, the loading spinner and the load-error alert.
package com.samsung.th.galaxyappcenter.ui.webview

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.ui.dialog.LoadingDialog

/**
 * Holds no page state: the screen tells it when to show or hide things. Nothing happens to the
 * menu until bindFlowLayout has given it the menu's view.
 */
class WebViewPresenter(private val activity: Activity) {

    private var flowLayout: View? = null
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(activity) }

    fun bindFlowLayout(flowLayout: View) {
        this.flowLayout = flowLayout
    }

    /** Fades the menu in (the page was scrolled back to the top). */
    fun showMenu() {
        flowLayout?.let { menu ->
            menu.animate().cancel()
            menu.visibility = View.VISIBLE
            menu.animate().alpha(1f).setDuration(MENU_ANIMATION_MS).start()
        }
    }

    /** Fades the menu out while the page is scrolled. */
    fun hideMenu() {
        flowLayout?.let { menu ->
            menu.animate().cancel()
            menu.animate().alpha(0f).setDuration(MENU_ANIMATION_MS).withEndAction { menu.visibility = View.GONE }.start()
        }
    }

    /** Removes the menu at once, as the screen leaves the page. */
    fun closeMenu() {
        flowLayout?.let { menu ->
            menu.animate().cancel()
            menu.alpha = 0f
            menu.visibility = View.GONE
        }
    }

    fun showLoading() {
        if (!activity.isFinishing && !loadingDialog.isShowing) loadingDialog.show()
    }

    fun hideLoading() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    /** The page could not be loaded: the spinner goes and an alert says so. */
    fun onLoadError() {
        hideLoading()
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setMessage(R.string.webview_txt_load_error)
            .setPositiveButton(R.string.action_ok, null)
            .show()
    }

    companion object {
        private const val MENU_ANIMATION_MS = 200L
    }
}
