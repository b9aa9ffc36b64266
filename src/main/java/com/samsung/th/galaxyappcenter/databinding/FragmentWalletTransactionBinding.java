// Hand-written binding for res/layout/fragment_wallet_transaction.xml (no data-binding compiler is available).
package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.samsung.th.galaxyappcenter.R;

/**
 * Finds the wallet summary views, the menu and transaction lists and a no-data view in the given
 * root. setHasHistory is the one method that switches between the transaction list and the no-data
 * view, and it remembers the last value for getHasHistory. FragmentWalletTransactionTabletBinding
 * extends this class without changes, so it shares these lookups and that switch.
 */
public class FragmentWalletTransactionBinding extends AppViewBinding {

    public final SwipeRefreshLayout swipeRefresh;
    public final View layoutWallet;
    public final ImageView imgProfile;
    public final TextView tvMyWallet;
    public final TextView tvAmount;
    public final TextView tvCurrency;
    public final RecyclerView rvMenus;
    public final TextView tvHeaderRecentTransaction;
    public final TextView tvMore;
    public final RecyclerView rvTransactions;
    /**
     * Private, so callers can change its visibility only through setHasHistory, which keeps it and
     * rvTransactions showing opposite states.
     */
    private final View layoutNoData;

    /**
     * Starts as null until setHasHistory is first called.
     */
    private Boolean hasHistory;

    public FragmentWalletTransactionBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        layoutWallet = root.findViewById(R.id.layout_wallet);
        imgProfile = root.findViewById(R.id.img_profile);
        tvMyWallet = root.findViewById(R.id.tv_my_wallet);
        tvAmount = root.findViewById(R.id.tv_amount);
        tvCurrency = root.findViewById(R.id.tv_currency);
        rvMenus = root.findViewById(R.id.rv_menus);
        tvHeaderRecentTransaction = root.findViewById(R.id.tv_header_recent_transaction);
        tvMore = root.findViewById(R.id.tv_more);
        rvTransactions = root.findViewById(R.id.rv_transactions);
        layoutNoData = root.findViewById(R.id.layout_no_data);
    }

    // false puts the no-data view in place of the transactions; null (not known yet) and true show them.
    public void setHasHistory(Boolean hasHistory) {
        // The value is stored as given, including null, so getHasHistory returns exactly what was
        // last passed.
        this.hasHistory = hasHistory;
        // Calling equals on Boolean.FALSE never unboxes the argument, so a null hasHistory cannot
        // throw here and counts as not empty.
        boolean empty = Boolean.FALSE.equals(hasHistory);
        // GONE rather than INVISIBLE, so the hidden view takes no layout space; for example,
        // setHasHistory(false) makes the list GONE and the no-data view VISIBLE.
        rvTransactions.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the stored field, not the views, so setVisibility calls made directly on
     * rvTransactions are not reflected here.
     */
    public Boolean getHasHistory() {
        return hasHistory;
    }
}
