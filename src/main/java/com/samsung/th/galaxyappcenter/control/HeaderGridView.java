/*
 * Keeps a list of header views and the adapter set by the caller, and on every change hands
 * GridView either that adapter as it is (no headers) or a HeaderAdapter that puts the headers
 * first. Each header fills a whole row of cells. The first cell is the header wrapped in a
 * FrameLayout measured to the grid's inner width, and the remaining cells are blank views as tall
 * as that row. Wrapper rows are cached per header in headerRows, so rebinding reuses them;
 * removeHeaderView empties and drops a header's wrapper.
 */
package com.samsung.th.galaxyappcenter.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A GridView that can show header views above its items, each across the full width of the grid
 * (as a row of its own); they stay while adapters come and go.
 */
public class HeaderGridView extends GridView {

    /**
     * List order is display order: grid row i shows headers.get(i).
     */
    private final ArrayList<View> headers = new ArrayList<View>();
    /**
     * Each header's wrapper row, created lazily by headerRow, so a header is not re-parented on
     * every getView.
     */
    private final Map<View, FrameLayout> headerRows = new HashMap<View, FrameLayout>();
    /**
     * The adapter last passed to setAdapter, possibly null; bind wraps it instead of handing it
     * straight to GridView.
     */
    private ListAdapter itemAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call rebinds, so the grid gets a new HeaderAdapter right away.
     */
    public void addHeaderView(View view) {
        headers.add(view);
        bind();
    }

    /**
     * The wrapper is emptied so the header view has no parent afterwards. The grid is rebound only
     * when the header was in the list, and it falls back to the plain item adapter once the last
     * header is gone.
     */
    public boolean removeHeaderView(View view) {
        boolean removed = headers.remove(view);
        FrameLayout row = headerRows.remove(view);
        if (row != null) {
            row.removeAllViews();
        }
        if (removed) {
            bind();
        }
        return removed;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        itemAdapter = adapter;
        bind();
    }

    /**
     * With no headers, the item adapter goes to GridView unwrapped, so positions and ids are its
     * own; otherwise a new wrapper is built on every call.
     */
    private void bind() {
        super.setAdapter(headers.isEmpty() ? itemAdapter : new HeaderAdapter(itemAdapter));
    }

    /**
     * getNumColumns may report zero or less before the grid has measured, so at least one column
     * is assumed, which keeps the division and modulo in getView defined.
     */
    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** The header rows (a header in the first column, empty cells after it), then the items. */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter items;

        HeaderAdapter(ListAdapter items) {
            this.items = items;
        }

        /**
         * Each header takes a whole row. With 2 headers and 3 columns, positions 0 to 5 are header
         * cells and item 0 sits at position 6.
         */
        private int headerCells() {
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + (items == null ? 0 : items.getCount());
        }

        @Override
        public Object getItem(int position) {
            // Header cells have no data item; item positions are shifted back by the header cell
            // count.
            return position < headerCells() ? null : items.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : items.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return items != null && items.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return items == null ? 1 : items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // header cells are never recycled into item cells
            return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : items.getItemViewType(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are never enabled, so not every position is.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header cells can't be clicked or selected; item cells defer to the wrapped adapter
            // at the shifted position.
            return position >= headerCells() && items.isEnabled(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return items.getView(position - headerCells(), convertView, parent);
            }
            // position / columns picks the header. With 3 columns, positions 3, 4 and 5 all belong
            // to headers.get(1), and only position 3 (column 0) returns the wrapper itself.
            final FrameLayout row = headerRow(headers.get(position / columns()));
            if (position % columns() == 0) {
                return row;
            }
            // the other cells of a header row: empty, as tall as the header
            return new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.getMeasuredHeight());
                }
            };
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on both this adapter and the wrapped one, so a change in
            // the items' data reaches the grid through the wrapper.
            super.registerDataSetObserver(observer);
            if (items != null) {
                items.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (items != null) {
                items.unregisterDataSetObserver(observer);
            }
        }
    }

    /**
     * Returns the cached wrapper for header, building it on first use.
     */
    private FrameLayout headerRow(View header) {
        FrameLayout row = headerRows.get(header);
        if (row == null) {
            row = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // as wide as the grid, not as one column
                    int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                            - HeaderGridView.this.getPaddingRight();
                    // Forcing EXACTLY at the grid's inner width lets the header overflow its
                    // one-column cell and span the full row.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            };
            // A view can have only one parent, so the header is detached from where it sits before
            // it goes into the wrapper.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // A header without layout params fills the row's width and wraps its content height.
            if (header.getLayoutParams() == null) {
                row.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                row.addView(header);
            }
            headerRows.put(header, row);
        }
        return row;
    }
}
