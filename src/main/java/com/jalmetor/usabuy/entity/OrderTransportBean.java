/*
 * Data holder for a response that lists orders with their transport details: result and msg
 * strings and a data object holding order_express_list. Each entry is a flat bean of String fields
 * for the order's number, time, status, tracking number, cang_time, express price, weight, late
 * fee and total price. The beans only store values; no field is computed from another and none is
 * validated.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

public class OrderTransportBean {

    private String result;
    private String msg;
    /**
     * Null until set, and the list inside it may also be null; check both before iterating.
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
        /**
         * Stored and returned as the same reference, so a caller that changes the returned list
         * changes this bean's list.
         */
        private List<OrderExpressListBean> order_express_list;

        public List<OrderExpressListBean> getOrder_express_list() {
            return order_express_list;
        }

        public void setOrder_express_list(List<OrderExpressListBean> order_express_list) {
            this.order_express_list = order_express_list;
        }

        /**
         * One flat entry per order; unlike the buy-list beans it has no nested order or product
         * object.
         */
        public static class OrderExpressListBean {

            private String order_id;
            private String order_number;
            private String order_time;
            private String order_status_text;
            private String order_status;
            /**
             * The field and its accessors keep the spelling tarcking_no, so any name-based lookup
             * must use it unchanged.
             */
            private String tarcking_no;
            /**
             * Time value kept as a String with no format fixed by this class.
             */
            private String cang_time;
            /**
             * Express price and weight are Strings; a caller working out a cost from them must
             * parse both first.
             */
            private String express_price;
            private String weight;
            private String order_late_fee;
            private String order_late_fee_text;
            /**
             * Total price is only stored, never summed here; for example an express_price of 30
             * and an order_late_fee of 5 do not make this class produce 35, it returns whatever
             * was set.
             */
            private String order_total_price;

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public void setOrder_status_text(String order_status_text) {
                this.order_status_text = order_status_text;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getTarcking_no() {
                return tarcking_no;
            }

            public void setTarcking_no(String tarcking_no) {
                this.tarcking_no = tarcking_no;
            }

            public String getCang_time() {
                return cang_time;
            }

            public void setCang_time(String cang_time) {
                this.cang_time = cang_time;
            }

            public String getExpress_price() {
                return express_price;
            }

            public void setExpress_price(String express_price) {
                this.express_price = express_price;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getOrder_late_fee() {
                return order_late_fee;
            }

            public void setOrder_late_fee(String order_late_fee) {
                this.order_late_fee = order_late_fee;
            }

            public String getOrder_late_fee_text() {
                return order_late_fee_text;
            }

            public void setOrder_late_fee_text(String order_late_fee_text) {
                this.order_late_fee_text = order_late_fee_text;
            }

            public String getOrder_total_price() {
                return order_total_price;
            }

            public void setOrder_total_price(String order_total_price) {
                this.order_total_price = order_total_price;
            }
        }
    }
}
