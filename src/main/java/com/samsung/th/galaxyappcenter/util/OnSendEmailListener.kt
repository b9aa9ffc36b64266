// Called with a mailto: URI when the user chooses to write to support.
package com.samsung.th.galaxyappcenter.util

interface OnSendEmailListener {
    fun onSendEmail(to: String)
}
