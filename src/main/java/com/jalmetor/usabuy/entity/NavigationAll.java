/*
 * Models one page of the all-sites reply: result and msg, then data holding site_list, whose
 * entries each give a site id, name and logo as Strings. Nothing is validated, unset fields stay
 * null, and lists come back by reference.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of one page of all sites.
 */
public class NavigationAll {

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
         * Null when never set. The getter hands out the stored list itself, not a copy.
         */
        private List<SiteList> site_list;

        public List<SiteList> getSite_list() {
            return site_list;
        }

        public void setSite_list(List<SiteList> site_list) {
            this.site_list = site_list;
        }

        /**
         * SiteList has the same fields as HomeBean's RecommendedSiteBean and NavigationClass's
         * Brand, but each is its own class, so no instance of one can stand in for another.
         */
        public static class SiteList {

            private String site_id;
            private String site_chinese_name;
            private String site_logo;

            public String getSite_id() {
                return site_id;
            }

            public void setSite_id(String site_id) {
                this.site_id = site_id;
            }

            public String getSite_chinese_name() {
                return site_chinese_name;
            }

            public void setSite_chinese_name(String site_chinese_name) {
                this.site_chinese_name = site_chinese_name;
            }

            public String getSite_logo() {
                return site_logo;
            }

            public void setSite_logo(String site_logo) {
                this.site_logo = site_logo;
            }
        }
    }
}
