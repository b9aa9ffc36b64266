/*
 * Runs a paged form over survey.getPages() in one Dialog that is reused for every page. show
 * builds the instance and calls showPage for page 0, which rebuilds that page's input fields. The
 * Next button calls next, which checks the required inputs and stores the page's answers, then
 * either advances page and calls showPage again or calls submit after the last page. answered is
 * shared by the skip button, a successful submit and the dismiss listener, so onClose is heard
 * only when neither of the first two happened.
 */
package com.pelleren.libs.first.question;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelleren.libs.redeem.ErrorAction;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.sdk.service.http.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;

/**
 * Asks the user the profile questions the server has for them (api/profile/me/survey), one page at
 * a time: each input of a page is a text field (a date input opens a date picker). The answers of
 * every page go back to the same address (id, and the answers as JSON in info1). dialogEvent (may
 * be null) hears onSubmit once the server has the answers, onSkip when the user skips, onClose
 * when the dialog goes without either.
 */
public class DialogFirstQuestions {

    private final Activity activity;
    private final String baseUrl;
    private final String token;
    private final SurveyEntity survey;
    private final DialogEvent dialogEvent;
    private final Dialog dialog;
    /**
     * One map per input, in page order, each holding page (1-based, as text), caption and answer;
     * this whole list is what Gson writes into info1.
     */
    private final ArrayList<Map<String, String>> answers = new ArrayList<>();
    /**
     * Only the current page's fields, in the same order as its inputs; next pairs fields.get(i)
     * with getInputs().get(i) by index.
     */
    private final ArrayList<EditText> fields = new ArrayList<>();
    /**
     * Zero-based index of the page on screen; next keeps it below the page count.
     */
    private int page;
    /**
     * Set before each dismiss that follows a skip or a successful submit, so the dismiss listener
     * does not also report onClose.
     */
    private boolean answered;

    public static void show(Activity activity, String baseUrl, String token, SurveyEntity survey, boolean skippable) {
        show(activity, baseUrl, token, survey, skippable, null);
    }

    /**
     * skippable shows a Skip button. A survey without pages shows nothing.
     */
    public static void show(Activity activity, String baseUrl, String token, SurveyEntity survey, boolean skippable,
                            DialogEvent dialogEvent) {
        // Returning here shows no dialog, and dialogEvent hears nothing at all.
        if (activity == null || activity.isFinishing() || survey == null
                || survey.getPages() == null || survey.getPages().isEmpty()) return;
        new DialogFirstQuestions(activity, baseUrl, token, survey, skippable, dialogEvent).showPage();
    }

    private DialogFirstQuestions(Activity activity, String baseUrl, String token, SurveyEntity survey,
                                 boolean skippable, DialogEvent dialogEvent) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.token = token;
        this.survey = survey;
        this.dialogEvent = dialogEvent;

        // Built once; showPage swaps only the title, the fields and the Next button's text inside
        // it.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.old_http_dialog_first_questions);
        Button btnSkip = (Button) dialog.findViewById(R.id.btn_first_question_skip);
        btnSkip.setVisibility(skippable ? View.VISIBLE : View.GONE);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss so the dismiss listener sees it, and onSkip comes
                // after the dialog is gone.
                answered = true;
                dialog.dismiss();
                if (DialogFirstQuestions.this.dialogEvent != null) DialogFirstQuestions.this.dialogEvent.onSkip();
            }
        });
        dialog.findViewById(R.id.btn_first_question_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Any other way out, such as the back key, counts as a close.
                if (!answered && DialogFirstQuestions.this.dialogEvent != null) {
                    DialogFirstQuestions.this.dialogEvent.onClose();
                }
            }
        });
    }

    private void showPage() {
        PagesEntity current = survey.getPages().get(page);
        ((TextView) dialog.findViewById(R.id.tv_first_question_title)).setText(current.getTitle());
        LinearLayout layoutInputs = (LinearLayout) dialog.findViewById(R.id.layout_first_question_inputs);
        // Both the old views and the old field list are dropped, so no field from the previous
        // page stays on screen or gets paired with this page's inputs.
        layoutInputs.removeAllViews();
        fields.clear();
        // A page with null inputs shows no fields; next then stores nothing for it and moves on.
        if (current.getInputs() != null) {
            for (InputsEntity input : current.getInputs()) {
                EditText field = new EditText(activity);
                field.setHint(input.getCaption());
                // The type is matched ignoring case; any other type, including null, stays a plain
                // text field.
                if ("date".equalsIgnoreCase(input.getType())) {
                    pickDateOnClick(field);
                } else if ("number".equalsIgnoreCase(input.getType())) {
                    field.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                layoutInputs.addView(field);
                fields.add(field);
            }
        }
        // With 3 pages, page index 2 is the last one, and its button reads submit instead of next.
        boolean last = page == survey.getPages().size() - 1;
        ((Button) dialog.findViewById(R.id.btn_first_question_next))
                .setText(last ? R.string.old_http_question_submit : R.string.old_http_question_next);
        // Only the first page shows the dialog; later pages change a dialog that is already
        // visible.
        if (!dialog.isShowing()) dialog.show();
    }

    private void pickDateOnClick(final EditText field) {
        // The field cannot be typed in; tapping it opens the picker instead.
        field.setFocusable(false);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at today's date, not at the date already in the field.
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, so day 5 and month index 2 give "05/03/"
                        // followed by the year padded to four digits.
                        field.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Keeps the page's answers once every required input has one, then shows the next page or,
     * after the last, sends them all.
     */
    private void next() {
        PagesEntity current = survey.getPages().get(page);
        // The first required input left empty stops the page with a toast naming its caption, and
        // nothing from the page is stored.
        for (int i = 0; i < fields.size(); i++) {
            InputsEntity input = current.getInputs().get(i);
            String value = fields.get(i).getText().toString().trim();
            if (input.isRequired() && value.isEmpty()) {
                Toast.makeText(activity, activity.getString(R.string.old_http_question_required, input.getCaption()),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A page sent again after a failed submit replaces its earlier answers.
        String pageNumber = String.valueOf(page + 1);
        // Only trailing entries are checked: if the last page, "3", had two answers stored before
        // a failed submit, the retry removes both and then adds them again with fresh values.
        while (!answers.isEmpty() && pageNumber.equals(answers.get(answers.size() - 1).get("page"))) {
            answers.remove(answers.size() - 1);
        }
        for (int i = 0; i < fields.size(); i++) {
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("page", pageNumber);
            answer.put("caption", current.getInputs().get(i).getCaption());
            // The answer is trimmed here in the same way as in the check above, so stored values
            // never carry surrounding spaces.
            answer.put("answer", fields.get(i).getText().toString().trim());
            answers.add(answer);
        }
        // Stepping forward on every page but the last is what keeps page within the list that
        // showPage reads.
        if (page < survey.getPages().size() - 1) {
            page++;
            showPage();
        } else {
            submit();
        }
    }

    private void submit() {
        final Button btnNext = (Button) dialog.findViewById(R.id.btn_first_question_next);
        // Disabled while the request is in flight so the answers cannot be sent twice; only
        // failure enables it again.
        btnNext.setEnabled(false);
        HttpParams params = new HttpParams()
                .addPart("id", String.valueOf(survey.getId()))
                .addPart("info1", new Gson().toJson(answers));
        new HttpRequest.Builder()
                .with(activity)
                .load(baseUrl + "api/profile/me/survey")
                .tokenHeader(token)
                .method(HttpRequest.HttpMethod.POST)
                .params(params)
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        // As with skip, the flag comes before dismiss, so the user hears onSubmit
                        // and not onClose.
                        answered = true;
                        dialog.dismiss();
                        if (dialogEvent != null) dialogEvent.onSubmit();
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        // The answers are kept, so the user can send them again.
                        btnNext.setEnabled(true);
                        // The dialog stays open on the same last page with its answers filled in,
                        // and the server's error is toasted.
                        ErrorAction.toast(activity, result, code);
                    }
                }).build();
    }
}
