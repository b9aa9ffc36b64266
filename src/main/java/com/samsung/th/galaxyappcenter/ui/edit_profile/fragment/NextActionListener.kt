/*
 * Reacts to the Next IME action on one of three edit fields of EditProfileFragment. The first Next
 * on a field marks it editable through the fragment's flag and clears its matching confirm field;
 * later Next presses do nothing because the flag is already set. Other actions and other fields
 * are ignored.
 */
package com.samsung.th.galaxyappcenter.ui.edit_profile.fragment

import android.view.View
import android.widget.EditText
import com.pelleren.sdk.utils.EditorAction
import com.pelleren.sdk.utils.EditorActionViewListener

class NextActionListener(private val text: EditText, private val fragment: EditProfileFragment) :
    EditorActionViewListener {
    override fun onEditorAction(v: View, action: EditorAction) {
        if (action == EditorAction.NEXT) {
            // The field is identified by the text passed in, not by v.
            when (text.id) {
                fragment.binding.edtPrimary.id -> {
                    if (!fragment.isPrimaryEditable) {
                        fragment.isPrimaryEditable = true
                        fragment.binding.edtPrimaryConfirm.setText("")
                    }
                }
                fragment.binding.edtSecondary.id -> {
                    if (!fragment.isSecondaryEditable) {
                        fragment.isSecondaryEditable = true
                        fragment.binding.edtSecondaryConfirm.setText("")
                    }
                }
                fragment.binding.edtThird.id -> {
                    if (!fragment.isThirdEditable) {
                        fragment.isThirdEditable = true
                        fragment.binding.edtThirdConfirm.setText("")
                    }
                }
            }
        }
    }

}
