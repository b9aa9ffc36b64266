package com.pelleren.libs.v2.event;

/**
 * Posted on the bus to ask the open survey to close or to start again.
 */
public class EventSurveyModel {

    public enum Event {
        Restart,
        Exit
    }

    private final Event eventSurvey;

    public EventSurveyModel(Event eventSurvey) {
        this.eventSurvey = eventSurvey;
    }

    public Event getEventSurvey() {
        return eventSurvey;
    }
}
