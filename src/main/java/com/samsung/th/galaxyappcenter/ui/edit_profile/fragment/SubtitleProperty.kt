/*
 * Property delegate that copies each assigned value, null included and even when unchanged, into
 * the fragment's txtSubtitle view right after assignment.
 */
package com.samsung.th.galaxyappcenter.ui.edit_profile.fragment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SubtitleProperty(initialValue: String?, private val fragment: EditProfileFragment) :
    ObservableProperty<String?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        fragment.binding.txtSubtitle.text = newValue
    }
}
