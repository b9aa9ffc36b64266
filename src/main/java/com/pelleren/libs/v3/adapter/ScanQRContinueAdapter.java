/*
 * Binds the continuous scan page's rows into a RecyclerView, inflating one row layout per item and
 * filling its two text views. The adapter keeps the list reference it was given, and addObject
 * swaps in a new reference and redraws every row.
 */
package com.pelleren.libs.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.models.ContinueDataModel;

import java.util.ArrayList;

/**
 * The rows a continuous scan page has added, numbered, each with its two scanned codes.
 */
public class ScanQRContinueAdapter extends RecyclerView.Adapter<ScanQRContinueAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final, because addObject replaces it. It may be null, which getItemCount treats as an
     * empty list.
     */
    private ArrayList<ContinueDataModel> rows;

    public ScanQRContinueAdapter(Context context, ArrayList<ContinueDataModel> rows) {
        this.context = context;
        this.rows = rows;
    }

    /**
     * Shows the given rows (the page hands over its list again after adding one).
     */
    public void addObject(ArrayList<ContinueDataModel> rows) {
        this.rows = rows;
        // Redraws all rows at once, since no range of changed rows is known.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.old_survey_scan_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContinueDataModel row = rows.get(position);
        // Rows are numbered from one: position 0 shows "1. " before its first code, and position 2
        // shows "3. ".
        holder.tvFirst.setText((position + 1) + ". " + row.getFirst());
        holder.tvSecond.setText(row.getSecond());
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFirst;
        final TextView tvSecond;

        ViewHolder(View view) {
            super(view);
            tvFirst = view.findViewById(R.id.survey_scan_first);
            tvSecond = view.findViewById(R.id.survey_scan_second);
        }
    }
}
