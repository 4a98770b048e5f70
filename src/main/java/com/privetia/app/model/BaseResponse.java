package com.privetia.app.model;

/**
 * What the request helpers read from a server answer: its code, message, data and whether it succeeded.
 */
public abstract class BaseResponse<T> {
    public abstract int getResponseCode();

    public abstract String getResponseMsg();

    public abstract T getResponseData();

    public abstract boolean isSucces();
}
