/*
 * Single-method callback that is handed a SubmitSurveyModel through onEnd.
 */
package com.pelleren.libs.v2.listener;

import com.pelleren.libs.v2.models.survey.SubmitSurveyModel;

public interface OnSurveyListener {
    void onEnd(SubmitSurveyModel submitSurveyModel);
}
