package com.samsung.th.galaxyappcenter.ui.main.fragment

/**
 * No-op action that does nothing when invoked.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
        this.doNothing()
    }

    /**
     * Empty body; invoking this action has no side effects.
     */
    private fun doNothing() {
    }
}
