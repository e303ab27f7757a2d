package com.daldaro.basefeature.common.entity;

import java.util.Map;

/**
 * The server's response envelope with its data left as a map.
 */
public class BaseResponseObject {

    private boolean responseStatus;
    private String responseCode;
    private String responseMessage;
    private Long responsePk;
    private Map<String, Object> responseData;

    public BaseResponseObject(boolean responseStatus, String responseCode, String responseMessage) {
        this.responseStatus = responseStatus;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public boolean getResponseStatus() {
        return responseStatus;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Long getResponsePk() {
        return responsePk;
    }

    public Map<String, Object> getResponseData() {
        return responseData;
    }
}
