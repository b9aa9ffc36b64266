/*
 * Builds a landing-page link and shows it in Facebook's share dialog, from either an Activity or a
 * Fragment. Each call registers a callback on the caller's CallbackManager before showing the
 * dialog, so results reach callbackSuccessOrFailure only if that manager receives the host's
 * activity results.
 */
package com.pelleren.sdk.utils

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

/** Share via normal. */
fun Activity.shareViaFacebook(
    staticUrl: String,
    prefix: String,
    id: String,
    cateId: String,
    from: String? = null,
    callbackManager: CallbackManager,
    callbackSuccessOrFailure: ((String?) -> Unit)? = null
) {

    // Parts are joined without encoding; with staticUrl "S", prefix "P", id "7", cateId "2" and no
    // from, this gives "SP/landing.aspx?id=7&locale=…&categoryId=2".
    val tmpUrl = staticUrl + prefix + "/landing.aspx?id=$id&locale=${getLocale()}" +
        "&categoryId=$cateId" + (if (from.notEmptyOrNull()) "&from=$from" else "")

    val shareDialog = ShareDialog(this)
    val content = ShareLinkContent.Builder()
        .setContentUrl(Uri.parse(tmpUrl))
        .build()

    shareDialog.registerCallback(
        callbackManager,
        object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                // A success may still pass null when there is no post id, so null alone does not
                // mean failure.
                callbackSuccessOrFailure?.invoke(result?.postId)
            }

            override fun onCancel() {
                // Cancel and error both report null.
                callbackSuccessOrFailure?.invoke(null)
            }

            override fun onError(error: FacebookException) {
                callbackSuccessOrFailure?.invoke(null)
            }
        }
    )
    shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
}

/** Share fragment. */
fun Fragment.shareViaFacebook(
    staticUrl: String,
    prefix: String,
    id: String,
    cateId: String,
    from: String? = null,
    callbackManager: CallbackManager,
    callbackSuccessOrFailure: ((String?) -> Unit)? = null,
    url: String? = null
) {

    // A non-null url replaces the built link, so the other link parts are then ignored.
    val tmpUrl = url ?: (
        staticUrl + prefix + "/landing.aspx?id=$id&locale=${getLocale()}" +
            "&categoryId=$cateId" + (if (from.notEmptyOrNull()) "&from=$from" else "")
        )

    val shareDialog = ShareDialog(this)

    val content = ShareLinkContent.Builder()
        .setContentUrl(Uri.parse(tmpUrl))
        .build()

    shareDialog.registerCallback(
        callbackManager,
        object : FacebookCallback<Sharer.Result> {
            // Unlike the Activity version, a cancel never invokes the callback.
            override fun onCancel() {}
            override fun onSuccess(result: Sharer.Result) {
                callbackSuccessOrFailure?.invoke(result?.postId)
            }

            override fun onError(error: FacebookException) {
                callbackSuccessOrFailure?.invoke(null)
            }
        }
    )
    shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
}
