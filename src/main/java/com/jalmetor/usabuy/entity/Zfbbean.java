/*
 * Holds the parsed reply that creates an Alipay order: result and msg, then data with a single
 * order_string field.
 */
package com.jalmetor.usabuy.entity;

/**
 * Reply of the Alipay order creation: the signed order string.
 */
public class Zfbbean {

    private String result;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * One opaque String: not split, decoded or checked here, so it is handed on exactly as
         * received.
         */
        private String order_string;

        public String getOrder_string() {
            return order_string;
        }

        public void setOrder_string(String order_string) {
            this.order_string = order_string;
        }
    }
}
