// The parameters block the dashboard, wallet and plan type tokens parse into; nothing reads its fields yet.
package com.samsung.th.galaxyappcenter.model

class ParamsModel
