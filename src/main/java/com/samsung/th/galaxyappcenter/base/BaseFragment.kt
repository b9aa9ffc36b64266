package com.samsung.th.galaxyappcenter.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.linecorp.linesdk.LineIdToken
import com.pelleren.sdk.action.model.login.LineLoginModel
import com.pelleren.sdk.utils.listener.ConnectivityListener

/** The fragment every screen part extends: access to its activity and the permission helper. */
open class BaseFragment : Fragment(), ConnectivityListener {

    val baseActivity: Activity
        get() = requireActivity()

    fun getSafeContext(): Context = requireContext()

    /** Closes the screen that holds this fragment. */
    fun finishActivity() {
        activity?.finish()
    }

    fun getPermissionHelper(): PermissionRequester =
        (activity as? ActivityFragmentNavKt)?.getPermissionHelper() ?: PermissionRequester(requireActivity())

    /** Connectivity changes, passed on by the host activity. */
    override fun onChanged(isConnected: Boolean) {
    }

    /** Facebook login through the host activity, which receives the login's result. */
    fun loginFacebook(onToken: (String) -> Unit, onErr: (Exception) -> Unit) {
        (activity as? ActivityFragmentNavKt)?.loginFacebook(onToken, onErr)
    }

    /** LINE login through the host activity, which receives the login's result. */
    fun loginLine(onOk: (LineLoginModel, LineIdToken?) -> Unit, onErr: (Exception?) -> Unit) {
        (activity as? ActivityFragmentNavKt)?.loginLine(onOk, onErr)
    }
}
