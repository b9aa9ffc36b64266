/*
 * Builds a titleless dialog from the badge-mission layout, fills its views from entity, and shows
 * it at once. The badge flag only picks which title string appears.
 */
package com.pelleren.libs.dialog.badge_mission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelleren.libs.dialog.EventDialog;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.models.survey.SubmitSurveyModel.BuzzebeesEntity.BadgesAndMissionEntity;

/**
 * Tells the user about a badge earned or a mission completed (its name, description and the
 * points it gave). eventDialog hears close() when the dialog goes, however it is closed.
 */
public class DialogBadgeMission {

    public static void show(Activity activity, BadgesAndMissionEntity entity, boolean badge, final EventDialog eventDialog) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, or Android refuses to set the
        // feature.
        dialog.setContentView(R.layout.old_http_dialog_badge_mission);

        ((TextView) dialog.findViewById(R.id.tv_badge_mission_title))
                .setText(badge ? R.string.old_http_badge_title : R.string.old_http_mission_title);
        ((TextView) dialog.findViewById(R.id.tv_badge_mission_name)).setText(entity.getName());
        ((TextView) dialog.findViewById(R.id.tv_badge_mission_description)).setText(entity.getDescription());
        TextView tvPoints = (TextView) dialog.findViewById(R.id.tv_badge_mission_points);
        // Points of zero or less hide the points line rather than show an empty reward; 50 points
        // fills the string with 50.
        if (entity.getPoints() > 0) {
            tvPoints.setText(activity.getString(R.string.old_http_points_earned, entity.getPoints()));
        } else {
            tvPoints.setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.btn_badge_mission_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dismiss listener is set before show(), so every dismiss after that reaches it; a
        // null eventDialog just skips the callback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (eventDialog != null) eventDialog.close();
            }
        });
        dialog.show();
    }
}
