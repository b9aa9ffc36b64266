/*
 * Gives Gson the Type for CodeEnvelope through a TypeToken subclass.
 */
package com.samsung.th.galaxyappcenter.ui.main

import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.model.CodeEnvelope

class CodeTypeToken : TypeToken<CodeEnvelope>()
