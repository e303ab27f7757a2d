package cn.taldanor.dt.basiclib.comm.http.bean;

import java.io.Serializable;

/**
 * The server's response envelope.
 */
public class BaseResponse<T> implements Serializable {

    private boolean responseStatus;
    private String responseCode;
    private String responseMessage;
    private String responsePk;
    private T responseData;

    public boolean isResponseStatus() {
        return responseStatus;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponsePk() {
        return responsePk;
    }

    public T getResponseData() {
        return responseData;
    }

    @Override
    public String toString() {
        return "BaseResponse{responseStatus=" + responseStatus + ", responseCode=" + responseCode
                + ", responseMessage=" + responseMessage + ", responsePk=" + responsePk
                + ", responseData=" + responseData + "}";
    }
}
