/*
 * Builds one EditText per survey input and keeps them in fields, in input order, so field i and
 * pagesEntity.getInputs().get(i) describe the same answer. addAnswers is the step that fills
 * fields; validate and getDataInfo only read it, so before it runs they see a page with no fields.
 * Texts are trimmed before every check and before they are returned.
 */
package com.pelleren.libs.v3.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.InputModel;
import com.pelleren.sdk.utils.ValidateUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A page of text fields, one per input (its caption as the hint, at most max_length characters).
 * An input of type "email", "mobile" or "national_id" must hold a valid one.
 */
public class InfoInputFragment extends SurveyPageFragment {

    /**
     * Compared with the lowercased type, so "Email" or "EMAIL" in the page data match too.
     */
    private static final String TYPE_EMAIL = "email";
    private static final String TYPE_MOBILE = "mobile";
    private static final String TYPE_NATIONAL_ID = "national_id";

    /**
     * Filled only by addAnswers; its order is the order validate and getDataInfo depend on.
     */
    private final ArrayList<EditText> fields = new ArrayList<>();

    public static InfoInputFragment newInstance() {
        InfoInputFragment fragment = new InfoInputFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * A missing type becomes "", so the switches fall through to no special handling instead of
     * throwing on a null string. Locale.ROOT keeps the lowercasing the same whatever the device
     * language.
     */
    private static String type(InputsEntity input) {
        return input.getType() == null ? "" : input.getType().toLowerCase(Locale.ROOT);
    }

    @Override
    protected void addAnswers(List<InputsEntity> inputs) {
        for (InputsEntity input : inputs) {
            EditText field = new EditText(getContext());
            field.setHint(caption(input));
            // A max_length of 0 or less means no limit; with 10, typing stops at ten characters.
            if (input.getMax_length() > 0) {
                field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(input.getMax_length())});
            }
            // This only picks the keyboard. Any other type keeps the default text keyboard, and
            // the form itself is checked in validate.
            switch (type(input)) {
                case TYPE_EMAIL:
                    field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case TYPE_MOBILE:
                    field.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case TYPE_NATIONAL_ID:
                    field.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
            }
            fields.add(field);
            llAnswers.addView(field, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private String text(int i) {
        return fields.get(i).getText().toString().trim();
    }

    @Override
    public void clear() {
        for (EditText field : fields) {
            field.setText("");
        }
    }

    /**
     * Checks the fields in order: a required one must be filled, a filled one must have at least
     * min_length characters and, for the typed inputs, the right form.
     */
    public SurveyEnum validate() {
        for (int i = 0; i < fields.size(); i++) {
            // The same index ties a field to its rules, so the page's inputs list must be at least
            // as long as fields.
            InputsEntity input = pagesEntity.getInputs().get(i);
            String text = text(i);
            // An empty optional field is skipped entirely, so min_length and the format checks
            // apply only to what was typed.
            if (text.isEmpty()) {
                if (input.isRequired()) {
                    return SurveyEnum.REQUIRE_ANSWER;
                }
                continue;
            }
            // min_length is compared with the trimmed text: with min_length 3, "  ab " has length
            // 2 and fails.
            if (text.length() < input.getMin_length()) {
                return SurveyEnum.REQUIRE_ANSWER;
            }
            switch (type(input)) {
                case TYPE_EMAIL:
                    if (!ValidateUtilsKt.isEmail(text)) {
                        return SurveyEnum.ALERT_FORMAT_EMAIL;
                    }
                    break;
                case TYPE_MOBILE:
                    if (!ValidateUtilsKt.isMobile(text)) {
                        return SurveyEnum.ALERT_FORMAT_MOBILE;
                    }
                    break;
                case TYPE_NATIONAL_ID:
                    // The text must be exactly 13 digits before isNationalId is asked, so "12345"
                    // fails here without reaching it.
                    if (!text.matches("\\d{13}") || !ValidateUtilsKt.isNationalId(text)) {
                        return SurveyEnum.ALERT_FORMAT_NATIONAL_ID;
                    }
                    break;
            }
        }
        return SurveyEnum.CORRECT;
    }

    /**
     * The fields' texts in input order.
     */
    public InputModel getDataInfo() {
        // Empty optional fields give "" entries, so the list has one entry per field and keeps
        // each field's position.
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            texts.add(text(i));
        }
        return new InputModel(texts);
    }
}
