package com.pelleren.libs.v2.listener;

/**
 * What a survey's caller may ask of the open survey: start it again, close it, or nothing.
 */
public interface EventSurveyListener {
    void restart();

    void exit();

    void none();
}
