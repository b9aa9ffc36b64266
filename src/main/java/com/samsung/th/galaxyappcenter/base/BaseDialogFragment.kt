package com.samsung.th.galaxyappcenter.base

import androidx.fragment.app.DialogFragment

/** The dialog every app dialog extends. */
open class BaseDialogFragment : DialogFragment()
