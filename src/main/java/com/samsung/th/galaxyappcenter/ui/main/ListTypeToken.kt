/*
 * Another TypeToken subclass that gives Gson the Type for ResultEnvelope.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.model.ResultEnvelope

class ListTypeToken : TypeToken<ResultEnvelope>()
