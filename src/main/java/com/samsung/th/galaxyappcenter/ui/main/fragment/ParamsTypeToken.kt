package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.model.ParamsModel

/**
 * Type token for deserializing a [ParamsModel].
 */
class ParamsTypeToken : TypeToken<ParamsModel>() {}
