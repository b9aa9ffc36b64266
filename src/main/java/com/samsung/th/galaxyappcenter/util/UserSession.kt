// The signed-in user's session helpers: the analytics session id, the consent texts, reloading the profile and points after a redeem, and the once-a-day notice bookkeeping.
package com.samsung.th.galaxyappcenter.util

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.orhanobut.hawk.Hawk
import com.pelleren.sdk.action.pref.getLogin
import com.pelleren.sdk.action.presenter.profile.ProfilePresenterImpl
import com.pelleren.sdk.service.BzbsInstance
import com.samsung.th.galaxyappcenter.model.AppPDPAModel
import io.reactivex.android.schedulers.AndroidSchedulers

object SessionProvider {
    /** The session analytics events are counted under: the signed-in user's id, "" when signed out. */
    fun session(): String = getLogin()?.userId ?: ""
}

/** Keeps these consent texts as the ones the user accepted (read back by CardStore.getPdpa()). */
fun AppPDPAModel.save() {
    Hawk.put(CardStore.PDPA, this)
}

/** Asks the screens that show the user's points to reload them (see registerPointRefresh). */
class PointRefreshEvent

/**
 * Reloads the user's profile from the server (the SDK keeps it) and asks the screens that show
 * points to reload them, after a redeem or reward changed them.
 */
fun refreshUserData() {
    BzbsInstance.instance.context?.let { ProfilePresenterImpl(it).callApiProfile() }
    AppEventBus.publish(PointRefreshEvent())
}

/**
 * Runs onRefresh on the main thread each time refreshUserData asks for the points again, until
 * context (when it has a lifecycle) is destroyed.
 */
fun registerPointRefresh(context: Context, onRefresh: () -> Unit) {
    val subscription = AppEventBus.listen(PointRefreshEvent::class.java)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { onRefresh() }
    (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) subscription.dispose()
    })
}

private const val DAILY_DATE = "DailyDate"
private const val DAILY_COUNT = "DailyCount"

/** The day ("ddMMyyyy") the daily notice count belongs to; "" before the first day. */
fun getDailyDate(): String = Hawk.get(DAILY_DATE, "")

fun setDailyDate(date: String) {
    Hawk.put(DAILY_DATE, date)
}

/** How many times the daily notice was shown on the stored day. */
fun setDailyCount(count: Int) {
    Hawk.put(DAILY_COUNT, count)
}

/** The daily notice is due: it has not been shown yet on the stored day. */
fun isDailyDialogEnabled(): Boolean = Hawk.get(DAILY_COUNT, 0) == 0
