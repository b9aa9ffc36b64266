package com.pelleren.libs.first.question;

/**
 * What a question or terms dialog tells its caller: the user submitted, skipped, or closed it.
 * Each is a no-op unless overridden.
 */
public abstract class DialogEvent {

    public void onSubmit() {
    }

    public void onSkip() {
    }

    public void onClose() {
    }
}
