/*
 * Holds a question's number, text and Boolean answer, all set once by the constructor; only the
 * text and answer have getters.
 */
package com.teldetia.ykm.chakliude.settings;

public class Question {
    private int number;
    private String question;
    private Boolean answer;

    public Question(int number, String question, Boolean answer) {
        this.number = number;
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return this.question;
    }

    public Boolean getAnswer() {
        return this.answer;
    }
}
