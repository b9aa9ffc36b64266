/*
 * Holds one answer as an int next to a free-text string, set through the two-argument constructor
 * or the setters; the empty constructor leaves answer at 0 and choice_input null.
 */
package com.pelleren.libs.v2.models.info1;

public class AnswerChoiceInputModel {

    int answer;
    String choice_input;

    public AnswerChoiceInputModel() {
    }

    /**
     * The parameter named choice is stored in answer.
     */
    public AnswerChoiceInputModel(int choice, String choice_input) {
        this.answer = choice;
        this.choice_input = choice_input;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getChoice_input() {
        return choice_input;
    }

    public void setChoice_input(String choice_input) {
        this.choice_input = choice_input;
    }
}
