package com.pelleren.sdk.action.presenter.fcm

import android.content.Intent

// Routes the extras of an opened push notification to an FCMHandlerView.
interface FCMHandlerPresenter {
    fun initNotification(intent: Intent?)
}
