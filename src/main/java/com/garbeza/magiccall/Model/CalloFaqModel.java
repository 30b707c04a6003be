/*
 * A serializable holder for one FAQ entry, with its id, question and answer kept as strings and
 * passed unchanged through the getters and setters.
 */
package com.garbeza.magiccall.Model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CalloFaqModel implements Serializable {
    /**
     * The id is a String, so ids compare by text and not by number.
     */
    private String id;
    private String question;
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
