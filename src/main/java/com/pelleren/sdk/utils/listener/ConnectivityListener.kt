/*
 * Receives the connection state each time a connectivity change is reported.
 */
package com.pelleren.sdk.utils.listener

interface ConnectivityListener {
    fun onChanged(isConnected: Boolean)
}
