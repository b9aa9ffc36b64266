// The result a home-data refresh hands its success handler; the handler does not read it.
package com.samsung.th.galaxyappcenter.model

class RefreshResult
