/*
 * A TypeToken subclass that also gives Gson the ResultEnvelope Type.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.model.ResultEnvelope

class ResultTypeToken : TypeToken<ResultEnvelope>()
