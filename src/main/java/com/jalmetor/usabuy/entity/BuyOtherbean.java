/*
 * Data holder for a response that lists orders: top-level result and msg strings, and a data
 * object whose order_buy_list pairs each order's fields with its product's fields. Every class
 * here is a plain mutable getter/setter bean with no validation or computation. Prices, weights,
 * rates and times are kept as Strings and several fields are typed Object, so callers parse or
 * convert values themselves. Getters return the stored references directly, so an unset field or
 * list comes back as null.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

public class BuyOtherbean {

    /**
     * Outcome flag kept as a String; compare it as text rather than expecting a boolean.
     */
    private String result;
    private String msg;
    /**
     * Null until set; callers should check it before walking down to order_buy_list.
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

    /**
     * Wrapper for the data part of the response, holding only the list of order entries.
     */
    public static class DataBean {
        /**
         * Returned as stored, not copied: changes made through the returned list affect this bean,
         * and a list that was never set is null rather than empty.
         */
        private List<OrderBuyListBean> order_buy_list;

        public List<OrderBuyListBean> getOrder_buy_list() {
            return order_buy_list;
        }

        public void setOrder_buy_list(List<OrderBuyListBean> order_buy_list) {
            this.order_buy_list = order_buy_list;
        }

        /**
         * One list entry, joining an order's own fields with the product fields for that same
         * order.
         */
        public static class OrderBuyListBean {

            /**
             * Either part can be null independently of the other, so code reading an entry checks
             * both.
             */
            private OrdersBean orders;
            private OrderProductInfoBean order_product_info;

            public OrdersBean getOrders() {
                return orders;
            }

            public void setOrders(OrdersBean orders) {
                this.orders = orders;
            }

            public OrderProductInfoBean getOrder_product_info() {
                return order_product_info;
            }

            public void setOrder_product_info(OrderProductInfoBean order_product_info) {
                this.order_product_info = order_product_info;
            }

            /**
             * Order-level fields for one entry; status is held both as order_status and as
             * order_status_text, and freight status likewise as a value and a text field, but the
             * class never keeps these pairs in step.
             */
            public static class OrdersBean {

                private String order_id;
                private String order_number;
                /**
                 * Weight is a String with no unit or format fixed here; parse it before doing
                 * arithmetic.
                 */
                private String order_weight;
                private String order_time;
                private String order_status_text;
                private String order_status;
                private String order_freight_price;
                /**
                 * Typed Object rather than String, so any value type can be stored; convert or
                 * type-check it before treating it as text.
                 */
                private Object order_freight_status_text;
                private String order_freight_status;
                private String order_pay_time;
                /**
                 * The late fee and its text are both Object, unlike the String fields around them;
                 * a caller reading them must handle whatever type was stored, including null.
                 */
                private Object order_late_fee;
                private Object order_late_fee_text;

                public String getOrder_weight() {
                    return order_weight;
                }

                public void setOrder_weight(String order_weight) {
                    this.order_weight = order_weight;
                }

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

                public String getOrder_freight_price() {
                    return order_freight_price;
                }

                public void setOrder_freight_price(String order_freight_price) {
                    this.order_freight_price = order_freight_price;
                }

                public Object getOrder_freight_status_text() {
                    return order_freight_status_text;
                }

                public void setOrder_freight_status_text(Object order_freight_status_text) {
                    this.order_freight_status_text = order_freight_status_text;
                }

                public String getOrder_freight_status() {
                    return order_freight_status;
                }

                public void setOrder_freight_status(String order_freight_status) {
                    this.order_freight_status = order_freight_status;
                }

                public String getOrder_pay_time() {
                    return order_pay_time;
                }

                public void setOrder_pay_time(String order_pay_time) {
                    this.order_pay_time = order_pay_time;
                }

                public Object getOrder_late_fee() {
                    return order_late_fee;
                }

                public void setOrder_late_fee(Object order_late_fee) {
                    this.order_late_fee = order_late_fee;
                }

                public Object getOrder_late_fee_text() {
                    return order_late_fee_text;
                }

                public void setOrder_late_fee_text(Object order_late_fee_text) {
                    this.order_late_fee_text = order_late_fee_text;
                }
            }

            /**
             * Product fields for one entry; total, tax and freight prices are stored independently
             * and the class never checks that they add up.
             */
            public static class OrderProductInfoBean {

                private String product_url;
                /**
                 * The product name is typed Object, so it must be converted before it can be shown
                 * as a string.
                 */
                private Object product_name;
                /**
                 * Prices and the exchange rate are Strings; for example a stored product_price of
                 * 12.50 has to be parsed to a number before it can be multiplied by exchange_rate.
                 */
                private String product_price;
                private String product_size;
                private String product_tax_name;
                private String product_tax_price;
                private String product_freight_price;
                private String product_total_price;
                private String exchange_rate;
                /**
                 * Pay status is typed Object, unlike order_status in OrdersBean, so its runtime
                 * type depends on what was set.
                 */
                private Object product_pay_status;

                public String getProduct_url() {
                    return product_url;
                }

                public void setProduct_url(String product_url) {
                    this.product_url = product_url;
                }

                public Object getProduct_name() {
                    return product_name;
                }

                public void setProduct_name(Object product_name) {
                    this.product_name = product_name;
                }

                public String getProduct_price() {
                    return product_price;
                }

                public void setProduct_price(String product_price) {
                    this.product_price = product_price;
                }

                public String getProduct_size() {
                    return product_size;
                }

                public void setProduct_size(String product_size) {
                    this.product_size = product_size;
                }

                public String getProduct_tax_name() {
                    return product_tax_name;
                }

                public void setProduct_tax_name(String product_tax_name) {
                    this.product_tax_name = product_tax_name;
                }

                public String getProduct_tax_price() {
                    return product_tax_price;
                }

                public void setProduct_tax_price(String product_tax_price) {
                    this.product_tax_price = product_tax_price;
                }

                public String getProduct_freight_price() {
                    return product_freight_price;
                }

                public void setProduct_freight_price(String product_freight_price) {
                    this.product_freight_price = product_freight_price;
                }

                public String getProduct_total_price() {
                    return product_total_price;
                }

                public void setProduct_total_price(String product_total_price) {
                    this.product_total_price = product_total_price;
                }

                public String getExchange_rate() {
                    return exchange_rate;
                }

                public void setExchange_rate(String exchange_rate) {
                    this.exchange_rate = exchange_rate;
                }

                public Object getProduct_pay_status() {
                    return product_pay_status;
                }

                public void setProduct_pay_status(Object product_pay_status) {
                    this.product_pay_status = product_pay_status;
                }
            }
        }
    }
}
