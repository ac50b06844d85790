/*
 * Pairs a question string with an int isCheck, set through the two-argument constructor or the
 * setters; the no-argument constructor leaves question null and isCheck 0.
 */
package com.dormelin.weeye.entity;

public class QuestionInfo {

    private String question;

    private int isCheck;

    public QuestionInfo() {
    }

    public QuestionInfo(String question, int isCheck) {
        this.question = question;
        this.isCheck = isCheck;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
