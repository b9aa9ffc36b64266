package com.pelleren.sdk

import android.os.Looper
import com.orhanobut.hawk.Hawk
import com.pelleren.sdk.service.utils.ServiceUtils
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Server

/** Test helper: the API stand-in server, in-process, with the SDK pointed at it. */
object StandIn {
    val server: Server by lazy { Server.start(0) }

    /** Starts the stand-in (once per JVM) and points the SDK at it, as the app's start does. */
    fun sdk(): Server {
        val app = RuntimeEnvironment.getApplication()
        Hawk.init(app).build()
        ServiceUtils.initialBzbsApplication(app, server.url(), "test-app", production = true, sslEnabled = false)
        return server
    }

    /** Runs the main looper until done() holds: the SDK delivers its callbacks there. */
    fun await(what: String = "callback", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("no $what within 10 s")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
