/*
 * Holds the parsed update-check reply: result and msg, then data with a single url field.
 */
package com.jalmetor.usabuy.entity;

/**
 * Reply of the update check: the download url of a newer version, if any.
 */
public class updatebean {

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
         * Only the address is carried, no version number; it stays null when not set, so test it
         * before downloading.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
