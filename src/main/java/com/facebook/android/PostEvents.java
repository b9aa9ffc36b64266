package com.facebook.android;

import com.samsung.th.galaxyappcenter.PostData;
import com.samsung.th.galaxyappcenter.bean.BadgeAlert;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners for the progress of a post (a review, a help request): a screen that shows the result
 * registers one while it is in front and clears them when it leaves.
 */
public class PostEvents {

    public interface PostListener {
        void onPostBegin();

        void onPostReviewSucceed(JSONObject jsonRoot, int points, ArrayList<BadgeAlert> badgeAlerts);

        void onPostSucceed(String id, int points, ArrayList<BadgeAlert> badgeAlerts);

        void onPostFail(String error, PostData postData);
    }

    private static final CopyOnWriteArrayList<PostListener> listeners = new CopyOnWriteArrayList<>();

    public static void addPostListener(PostListener listener) {
        listeners.add(listener);
    }

    public static void clearPostListener() {
        listeners.clear();
    }
}
