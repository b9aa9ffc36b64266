/*
 * Shows a question, either the title or HTML in a WebView, followed by one text field per input,
 * filled by typing or by a scan. Tapping a field's row opens ScannerActivity with the field
 * position and request code 9902. The result returns through onActivityResult into the scanners
 * slot for that position, and updateWidget copies it into the field. validate and getDataInfo read
 * the field text rather than scanners, so typed and scanned values are treated alike; per-field
 * work relies on objects, scanners and getInputs() sharing indices.
 */
package com.pelleren.libs.v3.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.info1.ScannerCodeModel;
import com.pelleren.libs.v3.activity.ScannerActivity;
import com.pelleren.libs.v3.activity.SurveyActivity;

import java.util.ArrayList;

public class ScanBarcodeFragment extends BaseViewPagerFragment {
    LinearLayout container;
    LinearLayout llGroup;
    View vLine;
    WebView wvQuestion;
    TextView tvQuestion;
    private SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;
    private final ArrayList<Object> objects = new ArrayList<>();
    /**
     * One slot per input, null until a scan result arrives; onBind adds each slot at its holder's
     * position.
     */
    private final ArrayList<String> scanners = new ArrayList<>();

    class ViewHolderEdt {
        LinearLayout layoutScan;
        AppCompatEditText edtScan;

        ViewHolderEdt(View view) {
            ButterKnife.bind(this, view);
            layoutScan = ButterKnife.findById(view, R.id.layout_scan);
            edtScan = ButterKnife.findById(view, R.id.edt_scan);
        }

        public void onBind(final int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // Inserting at position works because setupWidget binds positions 0, 1, 2 in order, so
            // each position equals the current size.
            scanners.add(position, null);
            edtScan.setId(position);
            edtScan.setHint(inputsEntity.getCaption());
            // Non-editable inputs disable the text field; the row's click listener below is set
            // either way.
            if (!inputsEntity.isCan_edit()) {
                edtScan.setEnabled(false);
            }
            layoutScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity instanceof SurveyActivity) {
                        startActivity(ScannerActivity.createIntent(mActivity,
                                position, 9902));
                    }
                }
            });
            llGroup.addView(layoutScan);
        }

        public void update(int position, String scannerCode) {
            edtScan.setId(position);
            // A null code leaves the current text, typed or scanned, in place.
            if (scannerCode != null) {
                edtScan.setText(scannerCode);
            }
        }

        public SurveyEnum validate(SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // The text is trimmed, so whitespace alone counts as empty, and inputs that are not
            // required always pass. Example: a required field holding "  " gives REQUIRE_ANSWER.
            return inputsEntity.isRequired() && ValidateUtils.empty(edtScan.getText().toString().trim()) ?
                    SurveyEnum.REQUIRE_ANSWER : SurveyEnum.CORRECT;
        }

        /**
         * The field text and the entry in scanners are both reset.
         */
        public void clear(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // The slot exists because onBind added it for this position.
            scanners.set(position, null);
            edtScan.setHint(inputsEntity.getCaption());
            edtScan.setText("");
        }
    }

    public static ScanBarcodeFragment newInstance() {
        ScanBarcodeFragment fragment = new ScanBarcodeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_info_input;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = ButterKnife.findById(rootView, R.id.container);
        llGroup = ButterKnife.findById(rootView, R.id.ll_group);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = ButterKnife.findById(rootView, R.id.tv_question);
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity dataWidgetsEntity) {
        // isUpdateUI keeps the fields from being built twice; later calls keep the first page.
        if (!isUpdateUI) {
            this.pagesEntity = dataWidgetsEntity;
            // initWidget may run first here because initWebView sets the WebView's visibility from
            // the same empty check.
            initWidget();
            setupWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {
        // Either the WebView or the title is hidden, depending on whether html_question is empty.
        if (ValidateUtils.empty(pagesEntity.getHtml_question())) {
            ViewUtils.gone(wvQuestion);
        } else {
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        tvQuestion.setText(pagesEntity.getTitle());
        // init html_question webview
        initWebView();
        // add a scan field for each input
        for (int i = 0 ; i < pagesEntity.getInputs().size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity
                    = (SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i);
            // Each input gets a freshly inflated scan row, added to llGroup by onBind in input
            // order.
            ViewHolderEdt viewHolder = new ViewHolderEdt(ViewUtils.getInflater(mActivity, R.layout.widget_text_view_scan));
            viewHolder.onBind(i, inputsEntity);
            objects.add(viewHolder);
        }
    }

    private void updateWidget() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolderEdt) {
                ViewHolderEdt viewHolder = (ViewHolderEdt) objects.get(i);
                viewHolder.update(i, scanners.get(i));
            }
        }
    }

    private void initWebView() {
        wvQuestion.clearCache(true);
        // Matches initWidget, so the WebView stays hidden for an empty html_question.
        wvQuestion.setVisibility(ValidateUtils.empty(pagesEntity.getHtml_question()) ? View.GONE : View.VISIBLE);
        wvQuestion.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= 11) {
            // render the question with software layer
            wvQuestion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();
        // The question HTML is wrapped in a full-width div, then loaded from the string as UTF-8
        // with empty base and history URLs.
        String summary = "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>";
        wvQuestion.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    public void clear() {
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity
                    = (SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i);
            ViewHolderEdt viewHolder = (ViewHolderEdt) objects.get(i);
            viewHolder.clear(i, inputsEntity);
        }
    }

    public SurveyEnum validate() {
        // Returns at the first required empty field in input order; with no inputs the result is
        // CORRECT.
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity
                    = (SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i);
            ViewHolderEdt viewHolder = (ViewHolderEdt) objects.get(i);
            if (viewHolder.validate(inputsEntity) == SurveyEnum.REQUIRE_ANSWER) {
                return SurveyEnum.REQUIRE_ANSWER;
            }
        }
        return SurveyEnum.CORRECT;
    }

    /**
     * Built from field text, which holds scanned or typed values, with one string per input in
     * order and an empty field giving "". Example: fields ["A1", empty] give ["A1", ""].
     */
    public ScannerCodeModel getDataInfo() {
        ArrayList<String> strings = new ArrayList<>();
        for (Object object : objects) {
            strings.add(((ViewHolderEdt) object).edtScan.getText().toString());
        }
        return new ScannerCodeModel(strings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The slot index defaults to 0 when the extra is absent; updateWidget then shows every
        // non-null slot in its field.
        scanners.set(data.getIntExtra("@:requestScannerIndex", 0), data.getStringExtra("@:requestScanner"));
        updateWidget();
    }
}
