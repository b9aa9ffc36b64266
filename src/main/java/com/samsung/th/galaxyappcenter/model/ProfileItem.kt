// One row of the profile tab's lists: its label (a string resource, which also tells the rows apart) and the switch, toggle or social-link state it shows.
package com.samsung.th.galaxyappcenter.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ProfileItem(
        @StringRes
        val id: Int,
        /** The row carries the language switch; isChecked is Thai. */
        val includeSwitch: Boolean = false,
        var isChecked: Boolean = false,
        /** The row carries the notification toggle; isEnabled is its state. */
        val includeToggle: Boolean = false,
        var isEnabled: Boolean = false,
        /** A Facebook or LINE row, with the network's logo and whether the account is linked. */
        val isSocial: Boolean = false,
        @DrawableRes
        val imageRes: Int = 0,
        var isLinked: Boolean = false)
