/*
 * Models the home-page reply in three layers: result and msg, a data object, and inside data one
 * service-info object plus four lists, each with its own element type. Every leaf is a String with
 * a plain getter and setter; nothing parses, checks or fills defaults, so any part missing from
 * the reply stays null. Lists are stored and handed back by reference, so a caller that edits a
 * returned list edits this object.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of the home page: service figures, ads, recommended sites and the user's latest orders.
 */
public class HomeBean {

    private String result;
    private String msg;
    /**
     * Null until set. Every section below is reached only through it, so a chain like
     * getData().getAd_info() needs a null check on data first.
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
         * A single object, unlike the four list fields that follow.
         */
        private ServiceInfoBean service_info;
        /**
         * Each AdInfoBean pairs an image address with a separate url. The two are independent
         * strings, and nothing here ties one to the other.
         */
        private List<AdInfoBean> ad_info;
        /**
         * Null, not empty, when the reply leaves it out. A list that is present may still hold
         * zero entries.
         */
        private List<RecommendedSiteBean> recommended_site;
        /**
         * The two order lists have different element types. UserExpressOrdersBean carries
         * tracking_no, while UserExpressBuyOrdersBean carries product_name and order_pay_time
         * instead. Both share order_id, order_price, order_time and order_status.
         */
        private List<UserExpressOrdersBean> user_express_orders;
        private List<UserExpressBuyOrdersBean> user_express_buy_orders;

        public ServiceInfoBean getService_info() {
            return service_info;
        }

        public void setService_info(ServiceInfoBean service_info) {
            this.service_info = service_info;
        }

        public List<AdInfoBean> getAd_info() {
            return ad_info;
        }

        public void setAd_info(List<AdInfoBean> ad_info) {
            this.ad_info = ad_info;
        }

        public List<RecommendedSiteBean> getRecommended_site() {
            return recommended_site;
        }

        public void setRecommended_site(List<RecommendedSiteBean> recommended_site) {
            this.recommended_site = recommended_site;
        }

        public List<UserExpressOrdersBean> getUser_express_orders() {
            return user_express_orders;
        }

        public void setUser_express_orders(List<UserExpressOrdersBean> user_express_orders) {
            this.user_express_orders = user_express_orders;
        }

        public List<UserExpressBuyOrdersBean> getUser_express_buy_orders() {
            return user_express_buy_orders;
        }

        public void setUser_express_buy_orders(List<UserExpressBuyOrdersBean> user_express_buy_orders) {
            this.user_express_buy_orders = user_express_buy_orders;
        }

        /**
         * Four text values with no numeric types. number and saving_time stay Strings even when
         * they hold figures, so any sum or comparison needs parsing first.
         */
        public static class ServiceInfoBean {

            private String name;
            private String number;
            private String express;
            private String saving_time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getExpress() {
                return express;
            }

            public void setExpress(String express) {
                this.express = express;
            }

            public String getSaving_time() {
                return saving_time;
            }

            public void setSaving_time(String saving_time) {
                this.saving_time = saving_time;
            }
        }

        public static class AdInfoBean {

            /**
             * image_url and url are both kept as plain Strings. Nothing here checks that either is
             * a well-formed address.
             */
            private String image_url;
            private String url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Has the same three fields as NavigationAll.DataBean.SiteList and
         * NavigationClass.DataBean.Brand, but it is a separate type, so values move between them
         * only by copying field by field.
         */
        public static class RecommendedSiteBean {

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

        public static class UserExpressOrdersBean {

            private String order_id;
            /**
             * The price is a String, and parsing it to a number fails on null or non-numeric text.
             */
            private String order_price;
            private String tracking_no;
            /**
             * Text in whatever form the reply sends it. Nothing parses it to a date, so sorting on
             * it compares strings.
             */
            private String order_time;
            /**
             * Status is a String. Status tests are text comparisons, and the value is null when
             * unset.
             */
            private String order_status;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_price() {
                return order_price;
            }

            public void setOrder_price(String order_price) {
                this.order_price = order_price;
            }

            public String getTracking_no() {
                return tracking_no;
            }

            public void setTracking_no(String tracking_no) {
                this.tracking_no = tracking_no;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }
        }

        public static class UserExpressBuyOrdersBean {

            private String order_id;
            private String order_price;
            /**
             * product_name sits where the other order type has tracking_no; neither type holds
             * both fields.
             */
            private String product_name;
            private String order_time;
            private String order_status;
            /**
             * Set on its own, apart from order_time, and stays null if the reply omits it.
             */
            private String order_pay_time;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_price() {
                return order_price;
            }

            public void setOrder_price(String order_price) {
                this.order_price = order_price;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_pay_time() {
                return order_pay_time;
            }

            public void setOrder_pay_time(String order_pay_time) {
                this.order_pay_time = order_pay_time;
            }
        }
    }
}
