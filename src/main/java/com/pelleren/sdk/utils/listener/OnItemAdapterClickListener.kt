/*
 * Adapter item callbacks. viewItem has an empty default, so implementers need only supply
 * clickItem.
 */
package com.pelleren.sdk.utils.listener

import android.view.View

interface OnItemAdapterClickListener {
    fun clickItem(view: View? = null, position: Int = 0, id: Int = 0, item: Any?)
    fun viewItem(view: View? = null, position: Int = 0, id: Int = 0, item: Any?) {}
}
