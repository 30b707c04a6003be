/*
 * Status and the strings stay null until set. Status, url and flow can be read back, but message
 * and error have only setters, so nothing here exposes them.
 */
package com.garbeza.magiccall.Model;

// Result of the operator web-flow check: status, and the url and flow to open on success.
public class CalloWebResponse {

    public enum responseStatus {SUCCESS, FAILED}

    /**
     * A check such as status == SUCCESS is simply false while status is still null.
     */
    private responseStatus status;
    private String url;
    private String flow;
    private String message;
    private Error error;

    public responseStatus getStatus() {
        return status;
    }

    public void setStatus(responseStatus status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
