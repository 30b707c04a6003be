package com.garbeza.magiccall.Model;

// A message received during a call: what the user should do and the text to show.
public class Message {

    private String userAction;
    private String userMessage;
    private String error;
    private Pack pack;

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPack(Pack pack) {
        this.pack = pack;
    }
}
