/*
 * Base Application that routes the base context, the application context and configuration changes
 * through a LocalizationApplicationDelegate, and sets up Hawk storage before subclasses run.
 * Subclasses implement onCreateApplication, which is called only after Hawk.init(this).build(), so
 * Hawk is ready there.
 */
package com.pelleren.sdk.action

import android.content.Context
import android.content.res.Configuration

import androidx.multidex.MultiDexApplication

import com.orhanobut.hawk.Hawk

import com.akexorcist.localization.LocalizationApplicationDelegate

abstract class BzApplication : MultiDexApplication() {

    /**
     * Built during construction, which comes before the framework calls attachBaseContext, where
     * it is first used.
     */
    var localizationDelegate = LocalizationApplicationDelegate(this)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(localizationDelegate.attachBaseContext(base))
    }

    override fun getApplicationContext(): Context {
        return localizationDelegate.getApplicationContext(super.getApplicationContext())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localizationDelegate.onConfigurationChanged(this)
    }

    override fun onCreate() {
        super.onCreate()

        Hawk.init(this).build()

        onCreateApplication()
    }

    abstract fun onCreateApplication()

}
