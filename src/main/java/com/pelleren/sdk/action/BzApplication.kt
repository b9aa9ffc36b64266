package com.pelleren.sdk.action

import android.content.Context
import android.content.res.Configuration

import androidx.multidex.MultiDexApplication

import com.orhanobut.hawk.Hawk

import y1.c_2

abstract class BzApplication : MultiDexApplication() {

    var localizationDelegate = c_2(this)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(localizationDelegate.a(base))
    }

    override fun getApplicationContext(): Context {
        return localizationDelegate.b(super.getApplicationContext())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localizationDelegate.c(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Hawk is initialised before onCreateApplication so subclasses can use Hawk storage during
        // their own setup.
        Hawk.init(this).build()

        onCreateApplication()
    }

    /**
     * Subclasses put startup work here instead of overriding onCreate.
     */
    abstract fun onCreateApplication()

}
