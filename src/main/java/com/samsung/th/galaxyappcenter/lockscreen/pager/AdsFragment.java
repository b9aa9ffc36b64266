/*
 * Shows the cached lock-screen dashboards as pages of a vertical RecyclerViewPager that moves
 * forward on its own every 5 s. onCreateView inflates the layout and binds the view fields.
 * onActivityCreated keeps the activity and calls initViews, which needs those fields already
 * bound. initViews reads the cached JSON through UserLogin and filters it with
 * LockscreenIntentReceiver.handlerDataLockScreen. It then feeds the list to AdsLayoutAdapter and
 * starts the advance loop. listDashboards and handler are shared between initViews and the loop
 * runnable, and onDestroyView ends the loop by unbinding the views and removing pending runs.
 */
package com.samsung.th.galaxyappcenter.lockscreen.pager;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.lockscreen.adapter.AdsLayoutAdapter;
import com.samsung.th.galaxyappcenter.lockscreen.service.LockscreenIntentReceiver;
import com.pelleren.sdk.action.model.dashboard.DashboardModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

public class AdsFragment extends Fragment {

    //title for the fragment
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String TIME_FORMAT_12 = "h:mm aa";
    private static final String TIME_FORMAT_24 = "k:mm";
    /**
     * Runnables posted here run on the Looper of the thread that constructed the fragment, so the
     * pager is touched from that thread.
     */
    Handler handler = new Handler();
    @Bind(R.id.view_pager)
    RecyclerViewPager viewPager;
    @Bind(R.id.img_blur_top)
    ImageView imgBlurTop;
    @Bind(R.id.img_blur_bottom)
    ImageView imgBlurBottom;
    @Bind(R.id.img_arrow_top)
    ImageView imgArrowTop;
    @Bind(R.id.img_arrow_bottom)
    ImageView imgArrowBottom;
    private Calendar mCalendar;
    private View rootView;
    private Timer timer;
    private Activity mActivity;
    /**
     * After initViews the list is never empty, because a blank DashboardModel is added when
     * filtering leaves nothing. The runnable reads its size to decide when to wrap.
     */
    private ArrayList<DashboardModel> listDashboards;
    /**
     * Auto-advance loop: each run moves one page forward, wraps from the last page back to 0, and
     * reposts itself 5 s later. Once ButterKnife.unbind has nulled viewPager, the next run posts
     * nothing, so the loop ends. onDestroyView also removes any pending run from handler.
     */
    private final Runnable mUpdateClock = new Runnable() {
        public void run() {
            if (viewPager != null) {

                // Example with 3 pages: at position 2 the pager scrolls to 0, and at 0 or 1 it
                // scrolls one step forward. With the single placeholder page, size() - 1 is 0, so
                // it keeps scrolling to 0.
                if (viewPager.getCurrentPosition() == listDashboards.size() - 1) {
                    viewPager.smoothScrollToPosition(0);
                } else {
                    viewPager.smoothScrollToPosition(viewPager.getCurrentPosition() + 1);
                }
                handler.postDelayed(mUpdateClock, 1000 * 5);
            }
        }
    };


    /**
     * newInstance constructor for creating fragment with arguments
     */
    public static AdsFragment newInstance(String title) {
        AdsFragment testFragment = new AdsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        testFragment.setArguments(bundle);
        return testFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to container by the fragment
        // machinery.
        rootView = inflater.inflate(R.layout.layout_view_ads_lock_screen, container, false);
        // Fills the @Bind fields through AdsFragment$$ViewBinder; initViews dereferences them, so
        // it must run after this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mActivity = getActivity();
        initViews();
    }

    private void initViews() {
        listDashboards = new ArrayList<>();
        // The cache holds the raw API response string stored by loadDashboardLockScreen.
        String response  = UserLogin.getCacheLockScreen(mActivity);
        // Replaces the empty list with the parsed one, from which items outside their date or time
        // window have already been removed.
        listDashboards = LockscreenIntentReceiver.handlerDataLockScreen(response);
        if (listDashboards.size() == 0) {
            listDashboards.add(new DashboardModel());
        }
        LinearLayoutManager layout = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

        // The background must be set before getBackground is cast to AnimationDrawable and
        // started.
        imgArrowBottom.setBackgroundResource(R.drawable.lock_left_arrow_frame_anim_01);
        ((AnimationDrawable)imgArrowBottom.getBackground()).start();
        imgArrowTop.setBackgroundResource(R.drawable.lock_left_arrow_frame_anim_01);
        ((AnimationDrawable)imgArrowTop.getBackground()).start();

        viewPager.setTriggerOffset(0);
        viewPager.setFlingFactor(0);
        viewPager.setLayoutManager(layout);
        viewPager.setAdapter(new AdsLayoutAdapter(mActivity,listDashboards));
        viewPager.setHasFixedSize(true);
        viewPager.setLongClickable(true);
        // The first advance happens 5 s after setup; each run then schedules the next one.
        handler.postDelayed(mUpdateClock, 5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls viewPager, so a run already on its way posts nothing more.
        ButterKnife.unbind(this);
        // Drops a run that is still waiting, so the fragment is not kept alive for up to 5 s.
        handler.removeCallbacks(mUpdateClock);
    }

}
