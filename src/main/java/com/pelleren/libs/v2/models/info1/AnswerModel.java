package com.pelleren.libs.v2.models.info1;

/**
 * The answer of a single-choice page: the index of the chosen input.
 */
public class AnswerModel {

    int answer;

    public AnswerModel(int answer) {
        this.answer = answer;
    }

    public int getAnswer() {
        return answer;
    }
}
