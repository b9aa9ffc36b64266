package com.samsung.th.galaxyappcenter.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.pelleren.sdk.utils.listener.ConnectivityListener
import com.pelleren.sdk.utils.listener.NetworkReceiver
import com.pelleren.sdk.utils.setTranslucentStatusFlag
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.pelleren.sdk.action.model.login.LineLoginModel
import com.samsung.th.galaxyappcenter.util.AppConstants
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

    override fun onDestroy() {
        networkReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    private val facebookCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    private var lineLoginCallbacks: Pair<(LineLoginModel, LineIdToken?) -> Unit, (Exception?) -> Unit>? = null

    /**
     * Logs in with Facebook (public profile) and hands the access token to onToken; a Facebook
     * error goes to onErr, and a login the user cancels reaches neither.
     */
    fun loginFacebook(onToken: (String) -> Unit, onErr: (Exception) -> Unit) {
        LoginManager.getInstance().registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                onToken(result.accessToken.token)
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                onErr(error)
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile"))
    }

    /**
     * Logs in with LINE (profile and OpenID, channel AppConstants.LINE_CHANNEL_ID) and hands the
     * tokens to onOk; a failure goes to onErr, and a login the user cancels reaches neither.
     */
    fun loginLine(onOk: (LineLoginModel, LineIdToken?) -> Unit, onErr: (Exception?) -> Unit) {
        lineLoginCallbacks = Pair(onOk, onErr)
        val params = LineAuthenticationParams.Builder().scopes(listOf(Scope.PROFILE, Scope.OPENID_CONNECT)).build()
        try {
            @Suppress("DEPRECATION")
            startActivityForResult(LineLoginApi.getLoginIntent(this, AppConstants.LINE_CHANNEL_ID, params), REQUEST_LINE_LOGIN)
        } catch (e: ActivityNotFoundException) {
            lineLoginCallbacks = null
            onErr(e)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LINE_LOGIN) {
            val (onOk, onErr) = lineLoginCallbacks ?: return
            lineLoginCallbacks = null
            val result = LineLoginApi.getLoginResultFromIntent(data)
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    val accessToken = result.lineCredential?.accessToken
                    onOk(LineLoginModel().apply {
                        access_token = accessToken?.tokenString
                        expires_in = accessToken?.expiresInMillis?.div(1000)
                        scope = "profile openid"
                        token_type = "Bearer"
                    }, result.lineIdToken)
                }
                LineApiResponseCode.CANCEL -> {
                }
                else -> onErr(Exception(result.errorData?.message))
            }
        } else {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val REQUEST_LINE_LOGIN = 0x4c49
    }
}
