package com.samsung.th.galaxyappcenter.model

/** The "PartialPoints" object of a campaign in a list; nothing reads its fields yet. */
class PartialPoints
