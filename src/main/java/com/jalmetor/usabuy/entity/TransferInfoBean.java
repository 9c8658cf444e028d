/*
 * Models the transfer-warehouse address reply: result and msg, then data holding a flat address of
 * name, phone, city, state, county, country, two street lines, zip code and web. Every field is a
 * String behind a plain getter and setter, with no checks or formatting, and any part the reply
 * leaves out stays null. Putting a full address together is therefore up to whoever reads these
 * fields, joining only the parts that are present.
 */
package com.jalmetor.usabuy.entity;

/**
 * Reply of the transfer warehouse address.
 */
public class TransferInfoBean {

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
         * First and last name are separate fields; a full name takes joining them, with either one
         * possibly null.
         */
        private String first_name;
        private String last_name;
        /**
         * The phone number is plain text with no format checks.
         */
        private String telephone;
        private String city_name;
        private String state_name;
        /**
         * County, state and country are each their own field; nothing here requires any of them to
         * be filled.
         */
        private String county_name;
        private String country_name;
        /**
         * Two street lines. address2 is likely to be empty or null when one line is enough, so
         * joining the two should skip it then.
         */
        private String address1;
        private String address2;
        /**
         * The zip code is a String, which keeps any leading zeros that a numeric type would drop.
         */
        private String zip_code;
        /**
         * Kept as text like the rest; nothing here checks its form.
         */
        private String web;

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public void setCounty_name(String county_name) {
            this.county_name = county_name;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getZip_code() {
            return zip_code;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }

        public String getWeb() {
            return web;
        }

        public void setWeb(String web) {
            this.web = web;
        }
    }
}
