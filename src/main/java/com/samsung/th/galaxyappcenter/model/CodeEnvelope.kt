// The code envelope the main screen's code type token parses into; nothing reads its fields yet.
package com.samsung.th.galaxyappcenter.model

class CodeEnvelope
