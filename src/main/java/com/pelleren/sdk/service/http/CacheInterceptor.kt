/*
 * Sets each request's cache policy from the device's connection state, then rewrites the
 * response's caching headers to match. When checkNetworkState reports Wi-Fi or cellular, the
 * request skips the cache and the response is marked fresh for 3600 seconds. Otherwise the request
 * is answered from the cache alone.
 */
package com.pelleren.sdk.service.http

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor(val context: Context) : Interceptor {
    private fun checkNetworkState(context: Context): Boolean{
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as offline, and so does any
        // transport other than Wi-Fi or cellular.
        val activeNetwork: Network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities: NetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val isOnline = checkNetworkState(context)
        request = if (isOnline){
            request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
        }else{
            // With FORCE_CACHE, OkHttp answers from the cache without using the network and
            // returns a 504 response when nothing usable is stored.
            request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        val response = chain.proceed(request)
        return if (isOnline){
            response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=3600")
                .build()
        }else{
            // max-stale is 60 * 60 * 24 * 7 = 604800 seconds, which is one week.
            response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                .build()
        }
    }

}
