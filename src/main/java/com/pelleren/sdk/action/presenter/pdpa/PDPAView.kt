// Result of the PDPA version check; the body is empty, so a screen overrides it only when it uses it.
package com.pelleren.sdk.action.presenter.pdpa

interface PDPAView {
    /**
     * isAccepted is false when the current terms or privacy version differs from the one the user
     * accepted; the current versions are passed so the screen can ask for them.
     */
    fun responseCheckPdpa(isAccepted: Boolean, termandcondition: String?, dataprivacy: String?) {
    }
}
