// Base of the app's list adapters: rows bound through their data-binding classes, the rows' click listener, and the load-more trigger at the end of the list.
package com.samsung.th.galaxyappcenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.pelleren.sdk.utils.listener.OnLoadMoreListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A row and the binding of its views. */
class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

/** Inflates layout under this parent through its binding class. */
internal fun ViewGroup.inflateBinding(@LayoutRes layout: Int): ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), layout, this, false)

/** A server time in seconds (or milliseconds) as "dd/MM/yyyy HH:mm"; 0 gives "". */
internal fun displayDate(time: Long): String {
    if (time <= 0L) return ""
    val millis = if (time < 100_000_000_000L) time * 1000 else time
    return SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(millis))
}

abstract class ItemAdapter : RecyclerView.Adapter<BindingHolder>() {

    protected var listener: OnItemAdapterClickListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null

    /** Off until a full page arrives; it turns off again while the next page loads. */
    private var loadMoreEnabled = false

    /** Rows report taps (clickItem) and their showing (viewItem) to listener. */
    fun setOnItemClickListener(listener: OnItemAdapterClickListener?) {
        this.listener = listener
    }

    /**
     * When the last row of recyclerView comes into view while load-more is enabled, listener is
     * asked for the next page once; enableLoadMore allows the next request.
     */
    fun setOnLoadMoreListener(listener: OnLoadMoreListener, recyclerView: RecyclerView) {
        loadMoreListener = listener
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                if (loadMoreEnabled && itemCount > 0 && manager.findLastVisibleItemPosition() >= itemCount - 1) {
                    loadMoreEnabled = false
                    loadMoreListener?.onLoadMore()
                }
            }
        })
    }

    /** A full page has arrived, so more may follow: reaching the end asks for the next page. */
    fun enableLoadMore() {
        loadMoreEnabled = true
    }

    /** Taps on view report item with type and the row's position. */
    protected fun View.reportClicks(holder: BindingHolder, type: Int, item: Any?) {
        setOnClickListener { listener?.clickItem(it, type, holder.adapterPosition, item) }
    }

    /** The row at position is showing item. */
    protected fun reportView(holder: BindingHolder, type: Int, position: Int, item: Any?) {
        listener?.viewItem(holder.itemView, type, position, item)
    }
}
