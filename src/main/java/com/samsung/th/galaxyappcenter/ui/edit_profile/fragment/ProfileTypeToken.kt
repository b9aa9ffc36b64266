/*
 * Gson type token carrying the ProfileData type for deserialization.
 */
package com.samsung.th.galaxyappcenter.ui.edit_profile.fragment

import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.model.ProfileData

class ProfileTypeToken : TypeToken<ProfileData>()
