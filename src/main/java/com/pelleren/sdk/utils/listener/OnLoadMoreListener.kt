package com.pelleren.sdk.utils.listener

/**
 * Called when a list has scrolled to its end and the next page should be loaded.
 */
interface OnLoadMoreListener {
    fun onLoadMore()
}
