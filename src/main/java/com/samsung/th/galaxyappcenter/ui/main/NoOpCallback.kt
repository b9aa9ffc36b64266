/*
 * A singleton () -> Unit that does nothing, for callers that need a callback.
 */
package com.samsung.th.galaxyappcenter.ui.main

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
