// Platform version checks used where Android 13 changed the permissions a screen asks for.
package com.samsung.th.galaxyappcenter.util

import android.os.Build

/** From Android 13 (API 33) the READ_MEDIA_* permissions replace the external storage ones. */
fun isAndroid13OrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
