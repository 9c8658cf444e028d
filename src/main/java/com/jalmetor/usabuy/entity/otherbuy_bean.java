/*
 * Holds the parsed payment reply of an order: result and msg, then data with the order's id,
 * number, price and title as Strings. TransportOrderPayBean extends this class and adds nothing,
 * so any field added here also appears in that reply.
 */
package com.jalmetor.usabuy.entity;

/**
 * Payment info of an agent-buy order: order_price is what is due, in yuan.
 */
public class otherbuy_bean {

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
         * order_id and order_number are separate values; nothing here derives one from the other.
         */
        private String order_id;
        private String order_number;
        /**
         * Text, not a number: arithmetic needs parsing first, and that fails on non-numeric text.
         */
        private String order_price;
        private String order_title;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getOrder_title() {
            return order_title;
        }

        public void setOrder_title(String order_title) {
            this.order_title = order_title;
        }
    }
}
