// The web view's recorded debug logs, one per row.
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderWebviewLogItemBinding
import com.samsung.th.galaxyappcenter.util.CardStore

class LogAdapter : ItemAdapter() {

    /** The logs as recorded when the list was made. */
    private val logs: List<String> = CardStore.getLogs()

    override fun getItemCount(): Int = logs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_webview_log_item))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        (holder.binding as ViewHolderWebviewLogItemBinding).txtLog.text = logs[position]
    }
}
