/*
 * Models the carrier-list reply: result and msg, then data holding a list of ExpressBean entries,
 * each with an id, name, price and explanation. All values are Strings behind plain accessors, and
 * nothing is checked or converted. Fields that are never set stay null.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of the carriers an order can be sent with.
 */
public class ExpressListBean {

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
         * Null rather than empty when never set. The list is stored and returned by reference.
         */
        private List<ExpressBean> express_list;

        public List<ExpressBean> getExpress_list() {
            return express_list;
        }

        public void setExpress_list(List<ExpressBean> express_list) {
            this.express_list = express_list;
        }

        public static class ExpressBean {

            private String express_id;
            private String express_name;
            /**
             * The price is text. Summing or sorting by it needs parsing first, and
             * Double.parseDouble would throw on null or on a non-numeric value.
             */
            private String express_price;
            private String express_explain;

            public String getExpress_id() {
                return express_id;
            }

            public void setExpress_id(String express_id) {
                this.express_id = express_id;
            }

            public String getExpress_name() {
                return express_name;
            }

            public void setExpress_name(String express_name) {
                this.express_name = express_name;
            }

            public String getExpress_price() {
                return express_price;
            }

            public void setExpress_price(String express_price) {
                this.express_price = express_price;
            }

            public String getExpress_explain() {
                return express_explain;
            }

            public void setExpress_explain(String express_explain) {
                this.express_explain = express_explain;
            }
        }
    }
}
