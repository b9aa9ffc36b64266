// The result a sync hands the main screen's completion handler; the handler does not read it.
package com.samsung.th.galaxyappcenter.model

class SyncResult
