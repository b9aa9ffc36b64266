/*
 * Creates an OkHttpClient with a 5 MB disk cache, cache-policy interceptors, optional logging,
 * timeouts and optional certificate pinning. With pinning on, the text from
 * HttpInputStream.inputStream2018_2021 is parsed into an in-memory key store. A trust manager is
 * made from that store, and the client's TLS socket factory is switched to one that trusts only
 * those certificates. A failure on that path leaves the builder's default TLS setup in place.
 * Responses pass through REWRITE_RESPONSE_INTERCEPTOR on the network side, and through
 * CacheInterceptor and both loggers on the application side.
 */
package com.pelleren.sdk.service.http

import android.content.Context
import android.util.Log
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpBuilder {
    /**
     * load with a null stream creates an empty store of the platform's default type. An
     * IOException becomes an AssertionError, which is an Error, so it passes through the catch (e:
     * Exception) blocks of the callers.
     */
    private fun newEmptyKeyStore(cs: CharArray): KeyStore {
        try {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            val `in`: InputStream? = null // By convention, 'null' creates an empty key store.
            keyStore.load(`in`, cs)
            return keyStore
        } catch (e: java.io.IOException) {
            throw AssertionError(e)
        }
    }
    /**
     * Failures inside the try give null. An empty or unparsable certificate set throws before the
     * try instead, and that exception reaches the outer catch in build.
     */
    private fun trustManagerForCertificates(stream: InputStream): X509TrustManager? {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val certificates = certificateFactory.generateCertificates(stream)
        if (certificates.isEmpty()){
            throw IllegalArgumentException("expected non-empty set of trusted certificates")
        }
        val cs = "password".toCharArray()
        try {
            val keyStore = newEmptyKeyStore(cs).apply {
                // Each alias is the list index as text (0, 1, 2, ...), so every certificate gets
                // its own entry.
                for ((index, certificate) in certificates.withIndex()) {
                    val certificateAlias = Integer.toString(index)
                    setCertificateEntry(certificateAlias, certificate)
                }
            }

            // Use it to build an X509 trust manager.
            val keyManagerFactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm())
            keyManagerFactory.init(keyStore, cs)
            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm())
            // The trust manager made from this store accepts only chains that lead to one of the
            // certificates added above.
            trustManagerFactory.init(keyStore)
            val trustManagers = trustManagerFactory.trustManagers
            // Exactly one X509TrustManager is required. Any other result throws, and the catch
            // below turns that into null.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }
            return trustManagers[0] as X509TrustManager
        }catch (e: Exception){
            return null
        }
    }

    // Makes responses that forbid or skip caching cacheable for a while.
    private val REWRITE_RESPONSE_INTERCEPTOR = Interceptor {
        // This is added as a network interceptor, so it sees each response that comes from the
        // server, and the disk cache stores the rewritten headers.
        val originalResponse: Response = it.proceed(it.request())
        val cacheControl: String? = originalResponse.header("Cache-Control")
        // Example: "no-cache", or a missing header, becomes "public, max-age=5000", which is about
        // 83 minutes. "max-age=60" passes through unchanged.
        return@Interceptor if (cacheControl == null || cacheControl.contains(
                "no-store"
            ) || cacheControl.contains(
                "no-cache"
            ) || cacheControl.contains("must-revalidate") || cacheControl.contains(
                "max-age=0"
            )
        ) {
            originalResponse.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + 5000)
                .build()
        } else originalResponse
    }


    fun build(context: Context, releaseServer: Boolean = true, isDebug: Boolean = false, isCerPinning: Boolean = false, connectTimeout: Long? = 20L, writeTimeout: Long? = 20L, readTimeout: Long? = 30L): OkHttpClient {
        // 5 * 1024 * 1024 = 5242880 bytes, stored under the app's cache directory.
        val cacheSize = (5 * 1024 * 1024).toLong()
        val myCache = Cache(context.cacheDir, cacheSize)
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY logs headers and bodies through the interceptor's default logger whenever
        // releaseServer is false.
        httpLoggingInterceptor.level = if (releaseServer) HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY
        // When isDebug is false, this logger keeps HttpLoggingInterceptor's default level NONE and
        // writes nothing.
        val logger =
            if (isDebug) HttpLoggingInterceptor { ts -> Log.d("OkHttp", ts) }.apply { level = HttpLoggingInterceptor.Level.BASIC } else HttpLoggingInterceptor {}
        var client = OkHttpClient.Builder()
        try {
            if (isCerPinning){
                val cert = HttpInputStream.inputStream2018_2021(context)
                try {
                    val manger = trustManagerForCertificates(cert)
                    val trustAllCerts = arrayOf<TrustManager?>(manger)
                    val sslContext = SSLContext.getInstance("TLS")
                    // If manger is null, the context is still initialised, but the check below
                    // means it is never installed.
                    sslContext.init(null, trustAllCerts, null)
                    val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
                    if (manger != null) {
                        client = client.sslSocketFactory(sslSocketFactory, manger)
                    }
                }catch (e: GeneralSecurityException){
                    // Keep the platform's default certificate checks.
                }
            }

        } catch (e: Exception) {
            // Keep the platform's default certificate checks.
        }
        // Application interceptors run in the order they are added. The loggers see the request
        // after CacheInterceptor has set its policy, and they see the response before it rewrites
        // the headers.
        client.cache(myCache)
            .addNetworkInterceptor(REWRITE_RESPONSE_INTERCEPTOR)
            .addInterceptor(CacheInterceptor(context))
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(logger)

        // A null timeout leaves OkHttp's default for that phase. Values are in seconds, so the
        // defaults here are 20 s for connect and write and 30 s for read.
        readTimeout?.let { client.readTimeout(it, TimeUnit.SECONDS) }
        writeTimeout?.let { client.writeTimeout(it, TimeUnit.SECONDS) }
        connectTimeout?.let { client.connectTimeout(it, TimeUnit.SECONDS) }
        return client
            .build()
    }

}
