/*
 * Holds a parsed logistics-track reply in three levels: a result and msg pair, a data section, and
 * inside it one order_info record plus an express_list of status lines. Every value is plain text
 * with no parsing, validation or sorting, and each field stays null until a setter or a JSON
 * mapper fills it. The nested classes are static, so each can be built and filled on its own
 * without an outer instance.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of an order's logistics track.
 */
public class Transmessagebean {

    /**
     * Raw text; nothing here interprets result, so a success check compares the string itself.
     */
    private String result;
    private String msg;
    /**
     * Null when no data section was set, so callers test it before reaching order_info or
     * express_list.
     */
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

        private OrderInfoBean order_info;
        /**
         * The getter returns the stored list itself, not a copy, so edits made through it change
         * this bean; null and an empty list are different cases.
         */
        private List<ExpressListBean> express_list;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public List<ExpressListBean> getExpress_list() {
            return express_list;
        }

        public void setExpress_list(List<ExpressListBean> express_list) {
            this.express_list = express_list;
        }

        public static class OrderInfoBean {

            private String product_name;
            private String tracking_no;
            private String order_number;
            /**
             * Kept as sent, not parsed as a date, so its format is whatever the reply used.
             */
            private String order_time;
            private String order_express_url;

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getTracking_no() {
                return tracking_no;
            }

            public void setTracking_no(String tracking_no) {
                this.tracking_no = tracking_no;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getOrder_express_url() {
                return order_express_url;
            }

            public void setOrder_express_url(String order_express_url) {
                this.order_express_url = order_express_url;
            }
        }

        public static class ExpressListBean {

            private String express_status;
            /**
             * Text, not a timestamp: sorting steps by it compares strings character by character.
             */
            private String express_time;

            public String getExpress_status() {
                return express_status;
            }

            public void setExpress_status(String express_status) {
                this.express_status = express_status;
            }

            public String getExpress_time() {
                return express_time;
            }

            public void setExpress_time(String express_time) {
                this.express_time = express_time;
            }
        }
    }
}
