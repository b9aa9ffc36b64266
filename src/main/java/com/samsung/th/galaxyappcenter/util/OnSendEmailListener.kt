// Told to write an email when an error dialog offers the support address.
package com.samsung.th.galaxyappcenter.util

interface OnSendEmailListener {
    /** [to] is a full mailto: URI. */
    fun onSendEmail(to: String)
}
