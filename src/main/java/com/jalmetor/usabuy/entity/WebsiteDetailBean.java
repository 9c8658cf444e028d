/*
 * Holds the parsed reply of a site or brand detail: result and msg, then data with one site_info
 * record and a correlation_list of related entries. Every value is a String kept as received, with
 * no conversion or checks, and fields stay null until set. Each related entry carries its own
 * image, url, name, suggest and is_vpn, independent of the main site's values.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of a site or brand detail with its related sites (parsed by Gson and fastjson).
 */
public class WebsiteDetailBean {

    private String result;
    private String msg;
    /**
     * Null when no data section was set; test it before reading site_info or correlation_list.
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

        private SiteInfoBean site_info;
        /**
         * The getter returns the stored list, not a copy, so changes made through it reach this
         * bean.
         */
        private List<CorrelationListBean> correlation_list;

        public SiteInfoBean getSite_info() {
            return site_info;
        }

        public void setSite_info(SiteInfoBean site_info) {
            this.site_info = site_info;
        }

        public List<CorrelationListBean> getCorrelation_list() {
            return correlation_list;
        }

        public void setCorrelation_list(List<CorrelationListBean> correlation_list) {
            this.correlation_list = correlation_list;
        }

        public static class SiteInfoBean {

            /**
             * Both names are kept; neither falls back to the other when one is empty.
             */
            private String site_english_name;
            private String site_chinese_name;
            private String site_logo;
            private String site_background_image;
            private String site_web_site;
            /**
             * site_explain is free text; its length and content are not limited here.
             */
            private String site_explain;
            /**
             * A flag kept as text; nothing here turns it into a boolean, so checks compare the raw
             * string.
             */
            private String is_vpn;
            /**
             * Stored beside site_web_site; this class does not choose between the two addresses.
             */
            private String vpn_url;

            public String getSite_english_name() {
                return site_english_name;
            }

            public void setSite_english_name(String site_english_name) {
                this.site_english_name = site_english_name;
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

            public String getSite_background_image() {
                return site_background_image;
            }

            public void setSite_background_image(String site_background_image) {
                this.site_background_image = site_background_image;
            }

            public String getSite_web_site() {
                return site_web_site;
            }

            public void setSite_web_site(String site_web_site) {
                this.site_web_site = site_web_site;
            }

            public String getSite_explain() {
                return site_explain;
            }

            public void setSite_explain(String site_explain) {
                this.site_explain = site_explain;
            }

            public String getIs_vpn() {
                return is_vpn;
            }

            public void setIs_vpn(String is_vpn) {
                this.is_vpn = is_vpn;
            }

            public String getVpn_url() {
                return vpn_url;
            }

            public void setVpn_url(String vpn_url) {
                this.vpn_url = vpn_url;
            }
        }

        /**
         * One related entry; its is_vpn is its own and does not follow site_info's flag.
         */
        public static class CorrelationListBean {

            private String image;
            private String url;
            private String name;
            /**
             * suggest is held as plain text with no format imposed here.
             */
            private String suggest;
            private String is_vpn;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSuggest() {
                return suggest;
            }

            public void setSuggest(String suggest) {
                this.suggest = suggest;
            }

            public String getIs_vpn() {
                return is_vpn;
            }

            public void setIs_vpn(String is_vpn) {
                this.is_vpn = is_vpn;
            }
        }
    }
}
