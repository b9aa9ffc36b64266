/*
 * Shows one stamp's shop name and image and lists its places near the device. The stamp arrives as
 * a JSON string argument and is parsed into stampModel. loadData fetches places for the stamp's
 * agency around the current GPS position and shows a loading row while the request runs. Cached
 * and fresh responses both replace stampPlaceModels and push the list to the adapter together with
 * the position string. A failure while the list is empty swaps the recycler for a not-found
 * message, and scrolling to the end calls loadData again.
 */
package com.samsung.th.galaxyappcenter.activity.stamp.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.pelleren.libs.req_wallet_stamp_bzbs.url.UrlStampWalletBzbs;
import com.pelleren.sdk.action.model.wallet.stamp.StampModel;
import com.pelleren.libs.stamp_v1.models.StampPlaceModel;
import com.pelleren.sdk.utils.GPSTracker;
import com.pelleren.libs.utils.Logg;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.pelleren.sdk.utils.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.R;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.activity.base.BaseCustomFragment;
import com.samsung.th.galaxyappcenter.activity.stamp.adapter.StampLocationAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

@FragmentWithArgs
public class StampLocationFragment extends BaseCustomFragment {

    @Arg
    String resStamp;

    private StampLocationAdapter adapter;
    private StampModel stampModel;

    @Bind(R.id.img_shop)
    ImageView imgShop;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_location_found)
    TextView tvLocationFound;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_data_not_found)
    TextView tvDataNotFound;

    private ArrayList<StampPlaceModel> stampPlaceModels;

    private String latLng;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stamp_location;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // resStamp is filled first because init parses it; setup then needs stampModel and adapter
        // from init, and loadData needs the list that init creates.
        FragmentArgs.inject(this);
        init();
        setup();
        loadData();
    }

    private void init() {
        stampPlaceModels = new ArrayList<>();
        stampModel = new Gson().fromJson(resStamp, StampModel.class);

        adapter = new StampLocationAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    private void setup() {
        tvName.setText(ValidateUtils.value(stampModel.getName()));
        tvDetail.setText(R.string.txt_branch_use_promotion);
        // The list is still empty at this point, so the count shown before the first response is
        // zero.
        tvLocationFound.setText(getString(R.string.txt_locations_found, ValidateUtils.sizeOf(stampPlaceModels)));
        Glide.with(mActivity).load(stampModel.getStampImageUrl()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgShop);

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        }, recyclerView);
    }

    private void loadData() {
        // The placeholder row marked as loading goes at the end of the list, which is where
        // removeLoading looks for it.
        stampPlaceModels.add(new StampPlaceModel(true));
        adapter.notifyItemInserted(stampPlaceModels.size() - 1);

        gpsTracker = new GPSTracker(mActivity);
        // Joined as latitude,longitude, for example 13.75,100.5, and kept in a field so the
        // adapter later receives the same position along with the results.
        latLng = gpsTracker.getLatitude() + "," + gpsTracker.getLongitude();

        String url = UrlStampWalletBzbs.bzbs.place(
                AppSetting.API_URL_BUZZEBEES,
                ValidateUtils.value(stampModel.getAgencyId()),
                latLng,
                "10000"
        );
        Logg.i(url);
        new HttpRequest.Builder()
                .with(mActivity)
                .load(url)
                .tokenHeader(UserLogin.GetTokenBuzzeBees(mActivity))
                .callback(new ResponseListener() {
                    @Override
                    public void successfully(String tag, int code, Headers headers, String result) {
                        removeLoading();
                        // removeLoading runs before the list is replaced, so the placeholder is
                        // taken off the old list and the adapter is told of the removal; each
                        // parsed response then replaces the whole list rather than adding to it.
                        stampPlaceModels = new Gson().fromJson(result, new TypeToken<List<StampPlaceModel>>() {
                        }.getType());
                        setupDataAdapter();
                    }

                    @Override
                    public void cache(String tag, String result) {
                        super.cache(tag, result);
                        removeLoading();
                        stampPlaceModels = new Gson().fromJson(result, new TypeToken<List<StampPlaceModel>>() {
                        }.getType());
                        setupDataAdapter();
                    }

                    @Override
                    public void failure(String tag, int code, Headers headers, String result) {
                        super.failure(tag, code, headers, result);
                        removeLoading();
                        // Example: a first load that fails leaves only the loading row,
                        // removeLoading empties the list, and size 0 hides the recycler and shows
                        // tvDataNotFound. A failure on a later load keeps the rows already shown.
                        if (stampPlaceModels.size() == 0) {
                            ViewUtils.gone(recyclerView);
                            ViewUtils.visible(tvDataNotFound);
                        }
                    }
                })
                .cache()
                .build();

    }

    private void removeLoading() {
        // Only a non-null last element flagged as loading is removed, so calling this when no
        // placeholder is present changes nothing.
        if (!stampPlaceModels.isEmpty() && stampPlaceModels.get(stampPlaceModels.size() - 1) != null && stampPlaceModels.get(stampPlaceModels.size() - 1).isLoading()) {
            try {
                stampPlaceModels.remove(stampPlaceModels.size() - 1);
                // After removal the size equals the old last index: with 3 rows, index 2 is
                // removed, the size becomes 2 and notifyItemRemoved(2) is sent.
                adapter.notifyItemRemoved(stampPlaceModels.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupDataAdapter() {
        // Returns without any change when the activity or the adapter is unset, because this runs
        // from the response callbacks.
        if (mActivity == null || adapter == null) {
            return;
        }

        adapter.addItem(stampPlaceModels);
        adapter.setLatLng(latLng);
        adapter.notifyDataSetChanged();

        if (tvLocationFound != null) {
            // A count of 0 or 1 uses the singular string with the count passed as text; a count of
            // 2 or more uses the plural string with the number.
            if (ValidateUtils.sizeOf(stampPlaceModels) <= 1) {
                tvLocationFound.setText(getString(R.string.txt_location_found, String.valueOf(ValidateUtils.sizeOf(stampPlaceModels))));
            } else {
                tvLocationFound.setText(getString(R.string.txt_locations_found, ValidateUtils.sizeOf(stampPlaceModels)));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
