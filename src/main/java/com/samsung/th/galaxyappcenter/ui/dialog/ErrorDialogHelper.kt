// Shows the app's error dialogs for server responses and tells whether one of them is up.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pelleren.sdk.action.model.error.ErrorModel
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.service.service.JSON_TYPE
import com.pelleren.sdk.service.service.isJSONValid
import com.pelleren.sdk.utils.isConnected
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.util.OnSendEmailListener
import java.lang.ref.WeakReference

/**
 * Keeps the error dialog it shows last, so taps can be ignored while it is up. An error that
 * arrives while its screen is not in the foreground is kept and shown by [showPendingError].
 */
object ErrorDialogHelper {

    private var shownDialog: WeakReference<Dialog>? = null
    private var shownOn: WeakReference<Context>? = null
    private var isMaintenance = false
    private var pendingError: ((Context) -> Unit)? = null

    /** True while an error dialog this helper showed on [context] is on screen. */
    fun isClickBlocked(context: Context?): Boolean =
        context != null && shownOn?.get() === context && shownDialog?.get()?.isShowing == true

    /** True while the forced server error (maintenance) dialog is up on [context]. */
    internal fun isMaintenanceShown(context: Context?): Boolean = isMaintenance && isClickBlocked(context)

    /**
     * Without a connection this shows the no-internet alert and returns true, so the caller stops.
     */
    fun isNetworkUnavailable(context: Context?): Boolean {
        if (isConnected(context)) return false
        showWhenResumed(context) { ctx ->
            AlertDialogBuilder(ctx).setDialogContent(
                ctx.getString(R.string.app_name),
                ctx.getString(R.string.dialog_error_txt_no_internet),
                ctx.getString(R.string.action_close)
            ).also { track(it, ctx, false) }.show()
        }
        return true
    }

    /** The error model of the response body, or null when the body is not a JSON object. */
    fun parseError(response: BzbsResponse?): ErrorModel? {
        val result = response?.result ?: return null
        return if (isJSONValid(result) == JSON_TYPE.Object) ErrorModel.parse(result) else null
    }

    /**
     * The redeem error. When the server's message names an email address, the dialog offers to
     * write to it, with the encoded campaign id as the subject.
     */
    fun showRedeemInstallError(
        response: BzbsResponse?,
        context: Context?,
        campaignId: String,
        listener: OnSendEmailListener
    ) {
        val message = toErrorBean(response).message
        val email = message?.let { Patterns.EMAIL_ADDRESS.matcher(it) }?.takeIf { it.find() }?.group()
        if (email == null) {
            response.showErrorDialog(context)
            return
        }
        showWhenResumed(context) { ctx ->
            AlertDialogBuilder(ctx).setDialogContent(
                ctx.getString(R.string.app_name),
                message,
                ctx.getString(R.string.action_close),
                ctx.getString(R.string.dialog_error_txt_send_email),
                onPositiveClick = {
                    listener.onSendEmail("mailto:$email?subject=" + Uri.encode(campaignId))
                }
            ).also { track(it, ctx, false) }.show()
        }
    }

    /** Shows the error that came in while [context] was in the background, if any. */
    fun showPendingError(context: Context?) {
        val pending = pendingError ?: return
        if (context == null) return
        pendingError = null
        pending(context)
    }

    internal fun track(dialog: Dialog, context: Context, maintenance: Boolean) {
        shownDialog = WeakReference(dialog)
        shownOn = WeakReference(context)
        isMaintenance = maintenance
    }

    /**
     * Runs [show] now when [context] is a resumed screen; otherwise keeps it for
     * [showPendingError]. A context that is no screen at all keeps it as well.
     */
    internal fun showWhenResumed(context: Context?, show: (Context) -> Unit) {
        val resumed = (context as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED)
        if (context is Activity && resumed != false && !context.isFinishing) {
            show(context)
        } else {
            pendingError = show
        }
    }
}

/**
 * The error bean of the response; an empty bean (id and code 0, no message) when the body has no
 * error object.
 */
fun toErrorBean(response: BzbsResponse?): ErrorModel.ErrorBean =
    ErrorDialogHelper.parseError(response)?.error ?: ErrorModel.ErrorBean()

/**
 * Shows the error of a failed response. A forced error (server failure, or the blocking 409
 * codes) gets the server error dialog with its id and code; any other gets an alert with the
 * server's message, or a generic one. The title defaults to the app name and the button to Close.
 */
fun BzbsResponse?.showErrorDialog(context: Context?, title: String? = null, closeText: String? = null) {
    val response = this
    ErrorDialogHelper.showWhenResumed(context) { ctx ->
        val dialogTitle = title ?: ctx.getString(R.string.app_name)
        ErrorModel.isForceDialog(response) { force, id, code, model ->
            val message = model?.error?.message.takeUnless { it.isNullOrEmpty() }
                ?: ctx.getString(R.string.dialog_error_txt_generic)
            if (force) {
                ServerErrorDialogBuilder(ctx).create(dialogTitle, id, code, message)
                    .also { ErrorDialogHelper.track(it, ctx, true) }.show()
            } else {
                AlertDialogBuilder(ctx).setDialogContent(
                    dialogTitle,
                    message,
                    closeText ?: ctx.getString(R.string.action_close)
                ).also { ErrorDialogHelper.track(it, ctx, false) }.show()
            }
        }
    }
}

/** True while the server maintenance dialog is up on this screen; taps should then do nothing. */
fun Context?.checkMaintenance(): Boolean = ErrorDialogHelper.isMaintenanceShown(this)
