/*
 * Starts external apps and store pages through implicit intents, each with fallbacks. Facebook,
 * Instagram and LINE try their app first, then a web link, and finally openPlayStore.
 * intentPackageName opens a deep link in a named package or else its launcher screen. openCall and
 * openEmail start a phone call and a mail chooser, and every path goes through startActivity on
 * the receiving Context.
 */
package com.pelleren.sdk.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

fun Context.openAppFacebook(appId: String,name : String) {
    try {
        // getPackageInfo throws when Facebook is not installed, which sends control to the web
        // link.
        packageManager.getPackageInfo("com.facebook.katana", 0)
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse("fb://page/$appId")
            )
        )
    } catch (e: Exception) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/$name")
                )
            )
        } catch (e: Exception) {
            // Reached only when no activity can open the web link either.
            openPlayStore("com.facebook.katana")
        }
    }
}

fun Context.openAppInstagram(name : String) {
    val uri: Uri = Uri.parse("http://instagram.com/_u/$name")
    val likeIng = Intent(Intent.ACTION_VIEW, uri)
    // Limiting the intent to the Instagram package makes startActivity throw
    // ActivityNotFoundException when that app is absent.
    likeIng.setPackage("com.instagram.android")
    try {
        // Only ActivityNotFoundException is caught here; other exceptions propagate to the caller.
        startActivity(likeIng)
    } catch (el: ActivityNotFoundException) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("http://instagram.com/$name")
                )
            )
        } catch (e: Exception) {
            openPlayStore("com.instagram.android")
        }
    }
}

fun Context.openAppLine(url : String) {
    val uri: Uri = Uri.parse(url)
    val likeIng = Intent(Intent.ACTION_VIEW, uri)
    likeIng.setPackage("jp.naver.line.android")
    try {
        startActivity(likeIng)
    } catch (el: ActivityNotFoundException) {
        // The same url is retried without the package restriction when LINE cannot open it.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(url)
                )
            )
        } catch (e: Exception) {
            openPlayStore("jp.naver.line.android")
        }
    }
}
fun openCall(context: Context?, phoneNumber: String) {
    if (context != null) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission; a null context
        // does nothing.
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
        // NEW_TASK lets a non-activity context start the call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

fun Context.openEmail(email: String, title: String = "", subject: String? = null, text: String? = null) {
    // Nothing happens unless email passes isEmail.
    if (email.isEmail()) {
        val i = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type narrows the chooser to apps that handle email.
        i.type = "message/rfc822"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        if (subject != null)
            i.putExtra(Intent.EXTRA_SUBJECT, subject)
        if (text != null)
            i.putExtra(Intent.EXTRA_TEXT, text)
        try {
            startActivity(Intent.createChooser(i, title))
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }

    }
}

fun Context.openPlayStore(packageName: String) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        )
    } catch (e: Exception) {
        // A second failure here is not caught and propagates.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

/**
 * Opens the app packageName at deepLink (a VIEW intent limited to that package); when the app has
 * no activity for the link, its launcher screen is opened instead. With checkInstall, an app that
 * is not installed sends the user to its Play Store page.
 */
fun Context.intentPackageName(packageName: String, deepLink: String, checkInstall: Boolean = false) {
    if (checkInstall && !checkAppInstall(packageName)) {
        openPlayStore(packageName)
        return
    }
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
    intent.setPackage(packageName)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // If the package has no launcher intent, nothing is started.
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
    }
}
