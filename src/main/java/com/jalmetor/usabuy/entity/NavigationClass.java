/*
 * Models one site category's reply: result and msg, then data holding four lists. Two of the lists
 * use Brand entries (site id, name, logo) and two use Product entries (url, name, image, price).
 * Every leaf is a String behind a plain getter and setter, with no checks or conversion. Any list
 * the reply lacks stays null, and lists are stored and returned by reference.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of one site category: its sites, brands, specials and products.
 */
public class NavigationClass {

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
         * Typed as Brand, not a site type, so site entries and brand entries share one shape and
         * are told apart only by which list holds them.
         */
        private List<Brand> site_list;
        /**
         * Entries have the same type as site_list, so code written for one list works unchanged on
         * the other.
         */
        private List<Brand> brand_list;
        /**
         * special_list and product_list both hold Product, so one rendering path can serve both.
         */
        private List<Product> special_list;
        private List<Product> product_list;

        public List<Brand> getSite_list() {
            return site_list;
        }

        public void setSite_list(List<Brand> site_list) {
            this.site_list = site_list;
        }

        public List<Brand> getBrand_list() {
            return brand_list;
        }

        public void setBrand_list(List<Brand> brand_list) {
            this.brand_list = brand_list;
        }

        public List<Product> getSpecial_list() {
            return special_list;
        }

        public void setSpecial_list(List<Product> special_list) {
            this.special_list = special_list;
        }

        public List<Product> getProduct_list() {
            return product_list;
        }

        public void setProduct_list(List<Product> product_list) {
            this.product_list = product_list;
        }

        /**
         * Fields are named site_id, site_chinese_name and site_logo even when the entry comes from
         * brand_list.
         */
        public static class Brand {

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

        public static class Product {

            /**
             * Held as a String, with no check that it is a well-formed address.
             */
            private String product_url;
            private String chinese_name;
            private String product_image;
            /**
             * Text, not a number. Ordering products by price needs parsing, and null or
             * non-numeric values fail there.
             */
            private String product_price;

            public String getProduct_url() {
                return product_url;
            }

            public void setProduct_url(String product_url) {
                this.product_url = product_url;
            }

            public String getChinese_name() {
                return chinese_name;
            }

            public void setChinese_name(String chinese_name) {
                this.chinese_name = chinese_name;
            }

            public String getProduct_image() {
                return product_image;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
            }

            public String getProduct_price() {
                return product_price;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }
        }
    }
}
