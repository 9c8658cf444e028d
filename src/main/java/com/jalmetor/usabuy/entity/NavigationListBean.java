/*
 * Models the category-list reply: result and msg, then data as a list of Navigation entries, each
 * a class id and class name. Unset fields stay null, and the list is returned by reference.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of the site categories.
 */
public class NavigationListBean {

    private String result;
    private String msg;
    /**
     * A list directly under data, with no wrapping DataBean as in the other replies, so getData()
     * yields the entries at once.
     */
    private List<Navigation> data;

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

    public List<Navigation> getData() {
        return data;
    }

    public void setData(List<Navigation> data) {
        this.data = data;
    }

    public static class Navigation {

        /**
         * Id and name are separate strings; nothing here keeps them paired beyond sharing one
         * object.
         */
        private String class_id;
        private String class_name;

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }
    }
}
