/*
 * Holds the server's wrapped answer and exposes it to the request helpers through BaseResponse's
 * getters: code as response code, msg as message, data as payload.
 */
package com.privetia.app.model;

/**
 * The server's wrapper: {"status","code","msg","error","data","time"}; code 0 is success.
 */
public class ApiResponse<T> extends BaseResponse<T> {
    public Boolean status;
    public int code;
    public String msg;
    public String error;
    public T data;
    public String time;

    public ApiResponse(Boolean status, int code, String msg, String error, T data, String time) {
        this.status = status;
        this.code = code;
        this.msg = msg;
        this.error = error;
        this.data = data;
        this.time = time;
    }

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public String getResponseMsg() {
        return msg;
    }

    @Override
    public T getResponseData() {
        return data;
    }

    @Override
    public boolean isSucces() {
        // Success rests on code alone, so code 0 counts as success whatever status holds.
        return code == 0;
    }
}
