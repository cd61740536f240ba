/*
 * Generic wrapper for one server reply, holding a status code, a message, a typed payload and a
 * totalPage count.
 */
package com.veltenia.cropguard.service.entity;

/**
 * The server's reply envelope: code 1 means success, msg tells why otherwise.
 */
public class ResponseData<T> {
    private int code;
    private String msg;
    private T data;
    private int totalPage;

    /**
     * Compares against 1 only, so any other code, including the default 0 of a reply that never
     * set one, counts as a failure.
     */
    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
