/*
 * Installs a TLS socket factory backed by the platform's default trust manager on an
 * OkHttpClient.Builder and returns the same builder.
 */
@file:JvmName("OkHttpBuilderKt")

package com.pelleren.sdk.service.http

import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

fun trustAllCerts(builder: OkHttpClient.Builder) : OkHttpClient.Builder {
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory use the system's default trusted certificates.
    trustManagerFactory.init(null as KeyStore?)
    val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    val trustManagers = arrayOf<TrustManager>(trustManager)
    val sslContext = SSLContext.getInstance("SSL")
    sslContext.init(null, trustManagers, SecureRandom())
    val sslSocketFactory = sslContext.socketFactory
    try {
        // If this fails, the error is printed and the builder is returned without the new socket
        // factory.
        builder.sslSocketFactory(sslSocketFactory, trustManager)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return builder
}
