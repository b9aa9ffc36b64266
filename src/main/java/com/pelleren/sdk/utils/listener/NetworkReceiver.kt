/*
 * On every broadcast it is registered for, reads the context's connectivity, logs it and forwards
 * it to the listener.
 */
package com.pelleren.sdk.utils.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.pelleren.sdk.utils.isConnected

class NetworkReceiver(private val mListener: ConnectivityListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The state is read fresh from the context rather than from the intent's extras.
        val isConnected = context.isConnected

        Log.d(TAG, if (isConnected) "connected" else "disconnected")

        mListener.onChanged(isConnected)
    }

    companion object {
        private val TAG = NetworkReceiver::class.java.simpleName
    }

}
