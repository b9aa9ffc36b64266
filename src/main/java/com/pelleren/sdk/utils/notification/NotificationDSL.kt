/*
 * Wraps NotificationCompat.Builder in a small DSL: notification creates a builder for the given
 * channel id, runs the block with that builder as receiver, then returns the built Notification.
 * Each helper evaluates its lambda once and passes the result to the matching builder setter,
 * returning the same builder, so calls inside the block simply change it in turn.
 */
package com.pelleren.sdk.utils.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat

/**
 * Since this is inline, the block runs without a lambda object, and build() is called only after
 * every setter in it has run.
 */
inline fun Context.notification(
    channel: String,
    block: NotificationCompat.Builder.() -> Unit
): Notification = NotificationCompat.Builder(this, channel).apply(block).build()

inline fun NotificationCompat.Builder.autoCancel(block: () -> Boolean): NotificationCompat.Builder =
    setAutoCancel(block())

inline fun NotificationCompat.Builder.color(block: () -> Int): NotificationCompat.Builder =
    setColor(block())

inline fun NotificationCompat.Builder.largeIcon(block: () -> Bitmap): NotificationCompat.Builder =
    setLargeIcon(block())

inline fun NotificationCompat.Builder.pendingIntent(block: () -> PendingIntent): NotificationCompat.Builder =
    setContentIntent(block())

inline fun NotificationCompat.Builder.priority(block: () -> Int): NotificationCompat.Builder =
    setPriority(block())

inline fun NotificationCompat.Builder.smallIcon(block: () -> Int): NotificationCompat.Builder =
    setSmallIcon(block())

inline fun NotificationCompat.Builder.style(block: () -> NotificationCompat.Style): NotificationCompat.Builder =
    setStyle(block())

inline fun NotificationCompat.Builder.text(block: () -> String): NotificationCompat.Builder =
    setContentText(block())

inline fun NotificationCompat.Builder.title(block: () -> String): NotificationCompat.Builder =
    setContentTitle(block())
