package com.garbeza.magiccall.Response;

/**
 * What a network response carries: a status code and its data.
 */
public abstract class CallOResponseData {

    protected int statusCode;
    protected Object data;

    public int getStatusCode() {
        return statusCode;
    }

    public abstract Object getResponseData();

    public abstract void setResponseData(Object responseData);
}
