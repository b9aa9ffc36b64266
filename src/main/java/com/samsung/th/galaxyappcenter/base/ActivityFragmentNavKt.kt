package com.samsung.th.galaxyappcenter.base

import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.pelleren.sdk.utils.listener.ConnectivityListener
import com.pelleren.sdk.utils.listener.NetworkReceiver
import com.pelleren.sdk.utils.setTranslucentStatusFlag
import com.samsung.th.galaxyappcenter.R
import com.pelleren.sdk.utils.setStatusBarColor as setWindowStatusBarColor

/**
 * The activity every screen extends: it holds the permission helper and reports connectivity
 * changes to the screen and to its fragments (onChanged) while the screen is alive.
 */
open class ActivityFragmentNavKt : AppCompatActivity(), ConnectivityListener {

    val baseActivity: AppCompatActivity
        get() = this

    private var permissionRequester: PermissionRequester? = null
    private var networkReceiver: NetworkReceiver? = null

    fun getNavFragmentManager(): FragmentManager? = supportFragmentManager

    fun setPermissionHelper(helper: PermissionRequester) {
        permissionRequester = helper
    }

    fun getPermissionHelper(): PermissionRequester? = permissionRequester

    /** Starts the connectivity reports; the receiver reports the current state at once. */
    fun initBase() {
        networkReceiver = NetworkReceiver(this).also {
            @Suppress("DEPRECATION")
            registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    /** The screen's fragments hear of each change too. */
    override fun onChanged(isConnected: Boolean) {
        supportFragmentManager.fragments.filterIsInstance<ConnectivityListener>().forEach { it.onChanged(isConnected) }
    }

    /** Colours the status bar with a colour resource. */
    fun setStatusBarColor(@ColorRes color: Int) {
        setWindowStatusBarColor(color)
    }

    /** Paints the window behind the screen's content with a colour resource. */
    fun setWindowBackgroundColor(@ColorRes color: Int) {
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, color)))
    }

    /** Lets the content draw under a see-through status bar (the screen then keeps its own top margin). */
    fun setStatusBarTransparent() {
        setTranslucentStatusFlag(true)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** The logo shown in the toolbars of the app's screens. */
    @DrawableRes
    fun getToolbarLogo(): Int = R.drawable.ic_toolbar_logo

    /** Runs the action once the window's views have been laid out. */
    fun post(action: () -> Unit) {
        window.decorView.post(action)
    }

    override fun onDestroy() {
        networkReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }
}
