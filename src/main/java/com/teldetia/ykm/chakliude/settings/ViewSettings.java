/*
 * Holds one record of view state: ids and a score as ints, an answer state, and Boolean flags.
 * Callers change most fields through setters and read them back through getters. No method checks
 * or links fields, so each setter changes only its own field, and a reader sees the last value
 * written.
 */
package com.teldetia.ykm.chakliude.settings;

public class ViewSettings {
    /**
     * Only score among these ints has a setter, so buttonId and gameId stay fixed from
     * construction; no value here is range-checked.
     */
    private int buttonId, score, gameId;
    /**
     * These are Boolean wrappers, so they can hold null. Using an is-getter directly in a
     * condition unboxes it, and a null value then throws NullPointerException.
     */
    private Boolean buttonReady, buttonDown;
    private int answerState;
    private Boolean playerOut, active;

    /**
     * Every argument is stored as passed, without checks, and the Boolean arguments may be null.
     */
    public ViewSettings(int buttonId, int score, int gameId, Boolean buttonReady, Boolean buttonDown, int answerState, Boolean playerOut, Boolean active) {
        this.buttonId = buttonId;
        this.score = score;
        this.gameId = gameId;
        this.buttonReady = buttonReady;
        this.buttonDown = buttonDown;
        this.answerState = answerState;
        this.playerOut = playerOut;
        this.active = active;
    }

    public int getButtonId() {
        return this.buttonId;
    }

    /**
     * Any int is accepted, since no set of allowed answer states is enforced here.
     */
    public void setAnswerState(int answerState) {
        this.answerState = answerState;
    }

    public void setButtonDown(Boolean buttonDown) {
        this.buttonDown = buttonDown;
    }

    public int getGameId() {
        return this.gameId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean isButtonDown() {
        return this.buttonDown;
    }

    public void setButtonReady(Boolean buttonReady) {
        this.buttonReady = buttonReady;
    }

    public Boolean isActive() {
        return this.active;
    }

    public void setPlayerOut(Boolean playerOut) {
        this.playerOut = playerOut;
    }

    public Boolean isButtonReady() {
        return this.buttonReady;
    }

    public Boolean isPlayerOut() {
        return playerOut;
    }

    public int getAnswerState() {
        return this.answerState;
    }

    public int getScore() {
        return this.score;
    }
}
