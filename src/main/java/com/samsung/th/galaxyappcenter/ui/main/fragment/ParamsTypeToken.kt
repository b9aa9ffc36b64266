package com.samsung.th.galaxyappcenter.ui.main.fragment

import com.google.gson.reflect.TypeToken
import pe.ParamsModel

/**
 * Type token for deserializing a [ParamsModel].
 */
class ParamsTypeToken : TypeToken<ParamsModel>() {}
