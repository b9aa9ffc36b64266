// The result envelope the main screen's type tokens parse into; nothing reads its fields yet.
package com.samsung.th.galaxyappcenter.model

class ResultEnvelope
