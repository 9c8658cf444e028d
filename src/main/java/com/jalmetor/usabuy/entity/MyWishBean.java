/*
 * Models one page of the wish-list reply: result and msg, then data holding wist_list, a list of
 * entries each with an id, url and name. Values are plain Strings with no checks, unset fields
 * stay null, and the list is returned by the same reference that was set.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of one page of the wish list.
 */
public class MyWishBean {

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
         * Null, not empty, when never set. A page with no wishes may also arrive as an empty list,
         * so both cases need handling.
         */
        private List<WistListBean> wist_list;

        public List<WistListBean> getWist_list() {
            return wist_list;
        }

        public void setWist_list(List<WistListBean> wist_list) {
            this.wist_list = wist_list;
        }

        public static class WistListBean {

            /**
             * All three fields are independent strings, and nothing here ties the url to the id.
             */
            private String wish_id;
            private String wish_url;
            private String wish_name;

            public String getWish_id() {
                return wish_id;
            }

            public void setWish_id(String wish_id) {
                this.wish_id = wish_id;
            }

            public String getWish_url() {
                return wish_url;
            }

            public void setWish_url(String wish_url) {
                this.wish_url = wish_url;
            }

            public String getWish_name() {
                return wish_name;
            }

            public void setWish_name(String wish_name) {
                this.wish_name = wish_name;
            }
        }
    }
}
