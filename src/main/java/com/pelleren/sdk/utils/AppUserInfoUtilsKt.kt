/*
 * Builds and shows a dialog with a token, user id and UUID, plus buttons that pass the token or
 * user id to copyToClipBoard. A vertical LinearLayout built in code holds the two buttons and
 * becomes the dialog's custom view, while the three values go in the title. AlertDialog needs a
 * Context that can host a window, such as an Activity.
 */
@file:JvmName("AppUserInfoUtilsKt")

package com.pelleren.sdk.utils

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog

fun Context.showInforDialog(
    token: String,
    userId: String,
    uuid: String) {
    // Three newline-separated lines, so token abc gives a first line "Token: abc". This text is
    // used as the dialog title.
    var inforDetail: String = "" +
            "Token: ${token}\n" +
            "User Id: $userId\n" +
            "UUID: $uuid"

    val linearLayout = LinearLayout(this).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        clipToPadding = false
    }


    Button(this).apply {
        text = "Copy Token"
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        setOnClickListener {
            // The qualified this is needed because inside apply, this is the Button, not the
            // Context.
            this@showInforDialog.copyToClipBoard(token)
        }
    }.also { linearLayout.addView(it) }


    Button(this).apply {
        text = "Copy User ID"
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        setOnClickListener {
            this@showInforDialog.copyToClipBoard(userId)
        }
    }.also { linearLayout.addView(it) }




    // The positive button's handler is empty, so pressing Close only dismisses the dialog.
    AlertDialog.Builder(this)
        .setTitle(inforDetail)
        .setView(linearLayout)
        .setPositiveButton("Close") { _, _ ->

        }
        .create()
        .show()

}
