/*
 * Models the address-list reply in three levels: result and msg, a data object, and inside it a
 * list of Address entries. Every leaf is a String behind a plain getter and setter, with no checks
 * or conversion. Any field never set stays null, so a caller going through
 * getData().getAddress_list() must check for null at each step.
 */
package com.jalmetor.usabuy.entity;

import java.util.List;

/**
 * Reply of the address list.
 */
public class AddressBean {

    private String result;
    private String msg;
    /**
     * Null until set. A reply without data leaves the caller with null before the list can be
     * read.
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
         * Null, not empty, when never set. The getter returns the stored list itself, so edits
         * made through it change this object.
         */
        private List<Address> address_list;

        public List<Address> getAddress_list() {
            return address_list;
        }

        public void setAddress_list(List<Address> address_list) {
            this.address_list = address_list;
        }

        public static class Address {

            private String address_id;
            private String name;
            private String telete;
            /**
             * Province, city and area are kept as id strings only, with no names alongside them.
             */
            private String province_id;
            private String city_id;
            private String area_id;
            private String address;
            /**
             * A String, not a boolean, so any test of this flag is a text comparison, and the
             * value is null if it was never set.
             */
            private String is_default;

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTelete() {
                return telete;
            }

            public void setTelete(String telete) {
                this.telete = telete;
            }

            public String getProvince_id() {
                return province_id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }
        }
    }
}
