/*
 * Models the registration reply: result and msg, then data holding two Strings, user_key and
 * user_unique. Fields never set stay null, and nothing checks their content.
 */
package com.jalmetor.usabuy.entity;

/**
 * Reply of the phone registration.
 */
public class RegisterBean {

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
         * Same names as the first two fields of LoginBean.DataBean, but a separate class, so
         * passing values between them means copying each field.
         */
        private String user_key;
        private String user_unique;

        public String getUser_key() {
            return user_key;
        }

        public void setUser_key(String user_key) {
            this.user_key = user_key;
        }

        public String getUser_unique() {
            return user_unique;
        }

        public void setUser_unique(String user_unique) {
            this.user_unique = user_unique;
        }
    }
}
