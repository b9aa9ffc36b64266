/*
 * Static helpers for SDK startup and formatting. initialBzbsApplication sizes the cache, stores
 * the base URL, app id and flags in the BzbsInstance singleton, and saves the input stream type in
 * shared preferences. getInputStreamType later reads that saved type back. getDate formats epoch
 * milliseconds in a given GMT offset, with an optional Buddhist-era year.
 */
package com.pelleren.sdk.service.utils

import com.pelleren.sdk.utils.cache.CacheManager
import android.annotation.SuppressLint
import android.content.Context
import com.pelleren.sdk.service.BzbsInstance
import com.pelleren.sdk.service.http.InputStreamType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ServiceUtils {
    companion object {
        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun getDate(
            milliSeconds: Long, GMT: Any = 0,
            format: String = "dd/MM/yyyy", useBuddhist: Boolean = false
        ): String {

            // A one-character format is taken as a separator, so "-" gives "dd-MM-yyyy".
            val sdf = if (format.length == 1) {
                SimpleDateFormat("dd" + format + "MM" + format + "yyyy")
            } else {
                SimpleDateFormat(format)
            }
            // GMT is placed into the zone id as given, so 7 gives "GMT+7".
            sdf.timeZone = TimeZone.getTimeZone("GMT+$GMT")

            val mDate = Date(milliSeconds)
            val cal = Calendar.getInstance()
            cal.time = mDate

            val ad = cal.get(Calendar.YEAR)
            // The Buddhist era adds 543 to the year, so year Y prints as Y+543. The other fields
            // are set back to their read values unchanged.
            val bc = if (useBuddhist) ad + 543 else ad
            cal.set(bc, cal.get(Calendar.MONTH), cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY), cal.get(
                Calendar.MINUTE), cal.get(Calendar.SECOND))

            return sdf.format(cal.time.time)
        }

        @JvmStatic
        fun getInputStreamType(context: Context): String? {
            val key = "KEY_InputStreamType"
            // When nothing has been saved, this falls back to Input_2018_2021, the same default
            // that initialBzbsApplication uses.
            return context.getSharedPreferences("InputStreamType", Context.MODE_PRIVATE)
                .getString(
                    key,
                    InputStreamType.Input_2018_2021.toString()
                )
        }

        @JvmStatic
        @JvmOverloads
        fun initialBzbsApplication(
            context: Context, baseUrl: String, appId: String, production: Boolean = true,
            sslEnabled: Boolean = true, sslVersion: InputStreamType = InputStreamType.Input_2018_2021
        ) {
            // Any exception is printed and swallowed, and every step after the failing one is
            // skipped.
            try {
                // Cache limited to 20 MB
                CacheManager.configure(context, (20 * 1048576).toLong())

                //Save local
                BzbsInstance.instance.basePath = baseUrl
                BzbsInstance.instance.appId = appId
                BzbsInstance.instance.isProduction = production
                BzbsInstance.instance.sslEnabled = sslEnabled
                BzbsInstance.instance.context = context
                // Saved to preferences so that getInputStreamType returns this choice in later
                // calls and later sessions.
                setInputStreamType(context, sslVersion)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun setInputStreamType(context: Context, inputStreamType: InputStreamType) {
            val key = "KEY_InputStreamType"
            val preferences = context.getSharedPreferences("InputStreamType", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString(key, inputStreamType.toString())
            // apply writes to disk in the background, but the in-memory preferences show the new
            // value at once.
            editor.apply()
        }

        fun clearData() {
            // Empties only the CacheManager cache. The BzbsInstance settings and the saved input
            // stream type stay as they are.
            CacheManager.clear()
        }
    }
}
