/*
 * Holds an HTTP response body in the inherited data field and starts with an inherited statusCode
 * of 1.
 */
package com.garbeza.magiccall.Response;

import java.util.Map;

public  class  CallOHTTPResponse extends CallOResponseData {

    private Map<String, String> headers;

    public CallOHTTPResponse()
    {
        this.statusCode = 1;
    }

    public void setResponseData(Object responseText){
        this.data = responseText;
    }
    /**
     * The value is cast to String, so a non-String object passed to setResponseData throws
     * ClassCastException here.
     */
    public String getResponseData(){
        return (String)this.data;
    }

}
