package com.samsung.th.galaxyappcenter.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** The fragment every screen part extends: access to its activity and the permission helper. */
open class BaseFragment : Fragment() {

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
    open fun onChanged(isConnected: Boolean) {
    }
}
