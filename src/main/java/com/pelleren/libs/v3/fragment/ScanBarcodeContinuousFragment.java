/*
 * Collects pairs of scanned codes into a list. Each input gets a tappable capture field that opens
 * ScannerActivity with the field's position and request code 9903. Scanned values come back
 * through onActivityResult into dataContinues, one slot per position, and updateWidget copies them
 * into the fields. Add accepts only when no slot is null, builds a ContinueDataModel from slots 0
 * and 1, passes the list to the adapter and clears the fields for the next pair. validate passes
 * once at least one pair has been added.
 */
package com.pelleren.libs.v3.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.models.ContinueDataModel;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v3.activity.ScannerActivity;
import com.pelleren.libs.v3.activity.SurveyActivity;
import com.pelleren.libs.v3.adapter.ScanQRContinueAdapter;

import java.util.ArrayList;

public class ScanBarcodeContinuousFragment extends BaseViewPagerFragment {
    LinearLayout layoutContinue;
    Button btnAdd;
    Button btnClear;
    LinearLayout layoutButtonAddClear;
    RecyclerView recyclerView;

    private SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;
    /**
     * One ViewHolder per input, in input order, so index i matches getInputs().get(i) and
     * dataContinues slot i.
     */
    private final ArrayList<Object> objects = new ArrayList<>();
    /**
     * Accepted pairs; the adapter is given this same list when created and again after each Add.
     */
    private final ArrayList<ContinueDataModel> continueDataModels = new ArrayList<>();
    /**
     * Current scan per slot, where null means not yet scanned; the slot index equals the input
     * position.
     */
    private final ArrayList<String> dataContinues = new ArrayList<>();
    private ScanQRContinueAdapter continueAdapter;
    private ViewUtils.addToastListener toastListener;

    class ViewHolder {
        LinearLayout layoutCapture;
        TextView tvCapture;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            tvCapture = ButterKnife.findById(view, R.id.tv_capture);
            layoutCapture = ButterKnife.findById(view, R.id.layout_capture);
        }

        public void onBind(final int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // The view id is the input position, 0 to n-1.
            tvCapture.setId(position);
            tvCapture.setText(inputsEntity.getCaption());
            layoutCapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity instanceof SurveyActivity) {
                        // The position is passed along so the returned code can be stored in the
                        // matching slot.
                        startActivity(ScannerActivity.createIntent(mActivity,
                                position, 9903));
                    }
                }
            });
            // Fields are added to layoutContinue in input order.
            layoutContinue.addView(layoutCapture);
        }

        public void clear(int position, SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // reset the scanned value of this field
            if (position < dataContinues.size()) {
                // A null slot blocks Add until this field is scanned again.
                dataContinues.set(position, null);
            } else {
                dataContinues.add(position, null);
            }
            // show hint and text
            tvCapture.setHint(inputsEntity.getCaption());
            tvCapture.setText("");
        }

        public void update(int position, String scannerCode) {
            tvCapture.setId(position);
            // A null code leaves the previous text on screen.
            if (scannerCode != null) {
                tvCapture.setText(scannerCode);
            }
        }
    }

    public static ScanBarcodeContinuousFragment newInstance() {
        ScanBarcodeContinuousFragment fragment = new ScanBarcodeContinuousFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_survey_continue;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutContinue = ButterKnife.findById(rootView, R.id.layout_continue);
        btnAdd = (Button) rootView.findViewById(R.id.btn_add);
        btnClear = (Button) rootView.findViewById(R.id.btn_clear);
        layoutButtonAddClear = ButterKnife.findById(rootView, R.id.layout_button_add_clear);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Read once from a static field on SurveyActivity, so a later change to that field is not
        // seen here.
        toastListener = SurveyActivity.toastListener;
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity dataWidgetsEntity) {
        // isUpdateUI keeps the slots, adapter and fields from being built twice; later calls keep
        // the first page.
        if (!isUpdateUI) {
            this.pagesEntity = dataWidgetsEntity;
            initWidget();
            setupWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {
        // One slot exists per capture field, and at least two because Add reads get(0) and
        // get(1). A padding slot with no field holds an empty value so it does not block Add.
        for (int i = 0; i < pagesEntity.getInputs().size(); i++) {
            dataContinues.add(i, null);
        }
        // Example: one input gives [null], then [null, ""]; a scan makes it [code, ""], which
        // passes Add with "" as the second value. With no inputs the list becomes [null, ""] and
        // Add never passes.
        while (dataContinues.size() < 2) {
            dataContinues.add(dataContinues.isEmpty() ? null : "");
        }
        // The adapter shares continueDataModels, so accepted pairs are shown from the same list.
        continueAdapter = new ScanQRContinueAdapter(mActivity, continueDataModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(continueAdapter);
        // Both buttons go to onClickButton, which tells them apart by reference.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton(v);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton(v);
            }
        });
    }

    private void setupWidget() {
        // add a capture field for each input
        for (int i = 0 ; i < pagesEntity.getInputs().size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity
                    = (SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i);
            ViewHolder viewHolder = new ViewHolder(ViewUtils.getInflater(mActivity, R.layout.widget_text_view_capture));
            viewHolder.onBind(i, inputsEntity);
            objects.add(viewHolder);
        }
    }

    public void clear() {
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity
                    = (SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity) pagesEntity.getInputs().get(i);
            // Direct cast, since setupWidget fills objects with ViewHolder only.
            ViewHolder viewHolder = (ViewHolder) objects.get(i);
            viewHolder.clear(i, inputsEntity);
        }
    }

    public SurveyEnum validate() {
        // Only accepted pairs count; values scanned but not yet added are ignored.
        return continueDataModels.size() == 0 ? SurveyEnum.REQUIRE_ANSWER : SurveyEnum.CORRECT;
    }

    public void onClickButton(View view) {
        if (view == btnAdd) {
            boolean isCanAdd = true;
            // Every slot is checked, padding included, so a single null anywhere blocks Add.
            for (int i = 0; i < dataContinues.size(); i++) {
                if (dataContinues.get(i) == null) {
                    isCanAdd = false;
                }
            }
            if (isCanAdd) {
                // Only the first two slots go into the pair; with three inputs the third must be
                // scanned for Add to pass, but its value is not stored.
                continueDataModels.add(new ContinueDataModel(dataContinues.get(0), dataContinues.get(1)));
                continueAdapter.addObject(continueDataModels);
                // Resets each field's slot to null so the next pair needs fresh scans; padding
                // slots keep their "".
                clear();
            } else {
                toastListener.toast(mActivity, "Please answer the question.");
            }
        } else if (view == btnClear) {
            // Clear resets only the fields; accepted pairs stay in the list.
            clear();
        }
    }

    private void updateWidget() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) objects.get(i);
                // Holder i shows slot i.
                viewHolder.update(i, dataContinues.get(i));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The slot index defaults to 0 when the extra is absent. A null code empties the slot, but
        // update leaves the old text showing.
        dataContinues.set(data.getIntExtra("@:requestScannerIndex", 0), data.getStringExtra("@:requestScanner"));
        updateWidget();
    }
}
