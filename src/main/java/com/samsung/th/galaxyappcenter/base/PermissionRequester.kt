/*
 * Requests Android runtime permissions for a FragmentActivity and answers through an RxJava
 * Observable. request drops the permissions already granted; with some left, it finds or adds the
 * ResultFragment under TAG and has it ask the system. ResultFragment keeps one PublishSubject per
 * pending request code and, when the system returns that code, emits the verdict and completes.
 */
package com.samsung.th.galaxyappcenter.base

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions and answers once per request: true when all are granted. Permissions
 * already held answer at once; the others go through the system dialog, whose result a headless
 * fragment receives.
 */
class PermissionRequester(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Boolean>? {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return Observable.just(true)
        val fm = activity.supportFragmentManager
        val fragment = fm.findFragmentByTag(TAG) as? ResultFragment
            ?: ResultFragment().also { fm.beginTransaction().add(it, TAG).commitNow() }
        return fragment.ask(missing.toTypedArray())
    }

    class ResultFragment : Fragment() {
        private val results = HashMap<Int, PublishSubject<Boolean>>()

        fun ask(permissions: Array<String>): Observable<Boolean> {
            // The code is REQUEST_BASE plus the number of pending requests, so with two awaiting
            // answers the next gets REQUEST_BASE + 2.
            val code = REQUEST_BASE + results.size
            // A PublishSubject keeps no value, so the caller must subscribe before the system
            // answers.
            return PublishSubject.create<Boolean>().also {
                results[code] = it
                @Suppress("DEPRECATION")
                requestPermissions(permissions, code)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            results.remove(requestCode)?.apply {
                onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                onComplete()
            }
        }
    }

    private companion object {
        const val TAG = "PermissionRequester"
        const val REQUEST_BASE = 0x5e00
    }
}
