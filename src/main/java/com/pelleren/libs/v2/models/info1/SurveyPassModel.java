/*
 * Carries one boolean flag, false by default; GenerateInfo1Model creates it with true for pages
 * missing from the stack.
 */
package com.pelleren.libs.v2.models.info1;

public class SurveyPassModel {

    boolean survey_pass;

    public SurveyPassModel() {
    }

    public SurveyPassModel(boolean isSkip) {
        this.survey_pass = isSkip;
    }

    public boolean isSurvey_pass() {
        return survey_pass;
    }

    public void setSurvey_pass(boolean survey_pass) {
        this.survey_pass = survey_pass;
    }
}
