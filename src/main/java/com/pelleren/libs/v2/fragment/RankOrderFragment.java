/*
 * Ranks a page's inputs by the order in which they are tapped. The order list holds row positions,
 * first entry rank 1; rank edits it and showRanks redraws every row from it. getDataInfo turns
 * those positions into the inputs' indexes, so an input never tapped is left out of the answer.
 */
package com.pelleren.libs.v2.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelleren.libs.v2.common.SurveyPageFragment;
import com.pelleren.libs.v2.models.SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity;
import com.pelleren.libs.v2.models.info1.RankOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking page: tapping the inputs in order of preference numbers them 1, 2, ...; tapping a ranked
 * one takes it and those ranked after it out again. The answer is the inputs' indexes in rank order.
 */
public class RankOrderFragment extends SurveyPageFragment {

    private final ArrayList<TextView> rows = new ArrayList<>();
    /**
     * Row positions in rank order; a position appears at most once, since rank only adds one that
     * is absent.
     */
    private final ArrayList<Integer> order = new ArrayList<>();

    @Override
    protected void addAnswers(List<InputsEntity> inputs) {
        for (int i = 0; i < inputs.size(); i++) {
            TextView row = new TextView(getContext());
            final int position = i;
            row.setOnClickListener(v -> rank(position));
            rows.add(row);
            llAnswers.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showRanks();
    }

    private void rank(int position) {
        // Example: with order [2, 0, 3], tapping row 0 finds it at 1 and cuts to [2]; tapping row
        // 1 gives [2, 0, 3, 1].
        int at = order.indexOf(position);
        if (at == -1) {
            order.add(position);
        } else {
            order.subList(at, order.size()).clear();
        }
        showRanks();
    }

    private void showRanks() {
        for (int i = 0; i < rows.size(); i++) {
            int at = order.indexOf(i);
            CharSequence caption = caption(pagesEntity.getInputs().get(i));
            // A row at order index 1 reads "2. " before its caption; unranked rows show the
            // caption alone.
            rows.get(i).setText(at == -1 ? caption : TextUtils.concat((at + 1) + ". ", caption));
        }
    }

    @Override
    public void clear() {
        // The base clear is not called, since this page has no radio group; emptying order resets
        // every label.
        order.clear();
        showRanks();
    }

    public RankOrderModel getDataInfo() {
        ArrayList<Integer> indexes = new ArrayList<>();
        // With nothing ranked this gives an empty list.
        for (int position : order) {
            indexes.add(pagesEntity.getInputs().get(position).getIndex());
        }
        return new RankOrderModel(indexes);
    }
}
