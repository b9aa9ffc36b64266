/*
 * Base dialog fragment that inflates a data-binding layout and runs subclass setup hooks in a set
 * order. onCreateView captures the host activity and a loading dialog, calls initBeforeInflate,
 * then inflates getLayoutId into binding. Once the activity is created, the cancel flags from the
 * constructor are applied and initViews, setupView and bindEvents run, with any exception printed.
 * A width stored through setWindowWidth is applied to the window each time the dialog starts.
 */
package com.samsung.th.galaxyappcenter.base

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.samsung.th.galaxyappcenter.base.BaseDialogFragment
import com.samsung.th.galaxyappcenter.base.ActivityHelper
import com.samsung.th.galaxyappcenter.ui.dialog.LoadingDialog

abstract class CustomBaseDialogFragmentBinding<B : ViewDataBinding>(
    private val cancelableOnTouchOutside: Boolean = false,
    private val cancelable: Boolean = false
) : BaseDialogFragment() {

    lateinit var binding: B

    lateinit var mActivity: Activity

    protected lateinit var progress: LoadingDialog

    private val lazyHelper: ActivityHelper by lazy { ActivityHelper(mActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes of the host instead of recreating it.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no attached activity, mActivity and progress stay uninitialized, and later access,
        // as in getScreenSize, throws.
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
            progress.dismiss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroyView()
    }

    /** Width the dialog window takes when shown; null keeps the theme's width. */
    private var windowWidth: Int? = null

    /**
     * Takes effect at the next onStart. For example, setWindowWidth(800) gives an 800-pixel-wide
     * window whose height wraps its content.
     */
    fun setWindowWidth(width: Int) {
        windowWidth = width
    }

    /** The size of the display in pixels. */
    fun getScreenSize(): Point {
        val metrics = mActivity.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    override fun onStart() {
        super.onStart()
        setupDialogSize()
    }

    /** Applies the width set with setWindowWidth to the shown dialog window. */
    open fun setupDialogSize() {
        windowWidth?.let { dialog?.window?.setLayout(it, WindowManager.LayoutParams.WRAP_CONTENT) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no dialog, neither cancel flag is applied.
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        try {
            initViews()
            setupView()
            bindEvents()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    abstract fun initBeforeInflate()

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun setupView()

    abstract fun bindEvents()
}
