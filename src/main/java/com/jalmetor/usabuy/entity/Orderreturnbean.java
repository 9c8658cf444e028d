/*
 * Holds a bare status reply, result and msg as Strings, each null until set.
 */
package com.jalmetor.usabuy.entity;

/**
 * Reply of an order return or inspection request.
 */
public class Orderreturnbean {

    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
