/*
 * Holds the parsed detail reply of one transport order: result and msg at the top, then data with
 * the order's own fields and two sections whose types come from MyOrderBuyDetail.DataBean. All
 * order values are Strings taken as they arrive, with no parsing or checks, and any field stays
 * null until set. Readers reach the sections through getData(), which is null when no data was
 * set.
 */
package com.jalmetor.usabuy.entity;

/**
 * Detail reply of one transport order, with order, cang and address sections; the cang and address
 * sections are those of an agent-buy order (MyOrderBuyDetail).
 */
public class TransportOrderDetailBean {

    /**
     * Raw text; no meaning is attached to result here.
     */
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

        private OrdersBean orders;
        /**
         * Typed by MyOrderBuyDetail's nested beans, so any change to those classes also changes
         * what this reply can hold for cang_info and address_info.
         */
        private MyOrderBuyDetail.DataBean.CangInfoBean cang_info;
        private MyOrderBuyDetail.DataBean.AddressInfoBean address_info;

        public OrdersBean getOrders() {
            return orders;
        }

        public void setOrders(OrdersBean orders) {
            this.orders = orders;
        }

        public MyOrderBuyDetail.DataBean.CangInfoBean getCang_info() {
            return cang_info;
        }

        public void setCang_info(MyOrderBuyDetail.DataBean.CangInfoBean cang_info) {
            this.cang_info = cang_info;
        }

        public MyOrderBuyDetail.DataBean.AddressInfoBean getAddress_info() {
            return address_info;
        }

        public void setAddress_info(MyOrderBuyDetail.DataBean.AddressInfoBean address_info) {
            this.address_info = address_info;
        }

        /**
         * A flat record of the order's own fields; unlike cang_info and address_info it is defined
         * here.
         */
        public static class OrdersBean {

            /**
             * order_id and order_number are stored apart, and nothing here derives one from the
             * other.
             */
            private String order_id;
            private String order_number;
            private String order_time;
            private String express_name;
            /**
             * order_status_text and order_status are independent fields; setting one never updates
             * the other, so both must be set when building a bean by hand.
             */
            private String order_status_text;
            private String order_mark;
            private String order_status;
            /**
             * The same holds for order_late_fee and order_late_fee_text: two separate text values
             * with no link kept between them.
             */
            private String order_late_fee;
            private String order_late_fee_text;
            /**
             * cang_time, like order_time, is text in whatever format the reply used.
             */
            private String cang_time;
            /**
             * Field and accessors share the spelling tarcking_no; a mapper that binds by name
             * needs the reply's key spelled the same way.
             */
            private String tarcking_no;
            /**
             * The total is kept as text, so arithmetic needs parsing first, which fails on
             * non-numeric text.
             */
            private String order_total_price;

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

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getExpress_name() {
                return express_name;
            }

            public void setExpress_name(String express_name) {
                this.express_name = express_name;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public void setOrder_status_text(String order_status_text) {
                this.order_status_text = order_status_text;
            }

            public String getOrder_mark() {
                return order_mark;
            }

            public void setOrder_mark(String order_mark) {
                this.order_mark = order_mark;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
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

            public String getCang_time() {
                return cang_time;
            }

            public void setCang_time(String cang_time) {
                this.cang_time = cang_time;
            }

            public String getTarcking_no() {
                return tarcking_no;
            }

            public void setTarcking_no(String tarcking_no) {
                this.tarcking_no = tarcking_no;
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
