/*
 * Reads a string extra named "id" from the broadcast. Only when it is present is it wrapped in
 * TrackNotificationParams and passed to BzbsInstance.notification() with the receiving context.
 * Otherwise the broadcast is ignored.
 */
package com.samsung.th.galaxyappcenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.model.TrackNotificationParams

class DownloadCancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getStringExtra("id")
        id?.let {
            BzbsInstance
                .notification()
                .params(TrackNotificationParams(id))
                .callback(context)
        }
    }
}
