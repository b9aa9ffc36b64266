package com.pelleren.libs.v2;

/**
 * What a survey page's check gives (SurveyActivity turns each into its move or its message) and the
 * kind of ad a survey opens with.
 */
public enum SurveyEnum {
    CORRECT,
    /** A wrong answer where the page asks for the right one; it counts towards the restart limit. */
    INCORRECT,
    REQUIRE_ANSWER,
    ALERT_FORMAT_EMAIL,
    ALERT_FORMAT_MOBILE,
    ALERT_FORMAT_NATIONAL_ID,
    /** The video ad has not been watched to its end. */
    AD_VIDEO,
    AD_PHOTOGALLERY
}
