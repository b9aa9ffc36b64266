// Image loading for the app over Glide: requests for a view, fragment or context, the toolbar logo and campaign image URLs.
package com.samsung.th.galaxyappcenter.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.pref.getToken
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.utils.fullImage
import com.pelleren.sdk.utils.imageByUserId
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R

object ImageLoader {

    /** A Glide request tied to the view's lifecycle: with(x).load(url).into(imageView). */
    fun with(view: View): RequestManager = Glide.with(view)

    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    fun with(activity: Activity): RequestManager = Glide.with(activity)

    fun with(context: Context): RequestManager = Glide.with(context)

    /**
     * The toolbar logo is the signed-in user's profile picture, with the app's toolbar logo shown
     * while it loads or when there is none. "-" stands in for a missing user id, and the URL
     * changes on every call so an edited picture is not taken from the cache.
     */
    fun loadLogo(imageView: ImageView, context: Context) {
        Glide.with(context)
            .load(imageByUserId(BzbsInstance.instance.basePath.value(), getLogin()?.userId.value("-"), getToken()))
            .placeholder(R.drawable.ic_toolbar_logo)
            .error(R.drawable.ic_toolbar_logo)
            .into(imageView)
    }

    /** The large picture of a campaign, for the campaign detail request. */
    fun getImageUrl(campaignId: String): String =
        fullImage(BzbsInstance.instance.basePath.value(), null, campaignId)
}
