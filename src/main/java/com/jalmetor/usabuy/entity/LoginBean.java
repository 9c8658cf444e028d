/*
 * Models the login reply: result and msg, then data holding the user's key, unique id, a
 * phone_verification value, nickname, avatar and a nested easemob_info object with a name and
 * password. Every value is a String with a plain getter and setter; nothing converts or validates.
 * Fields absent from the reply stay null, nested object included.
 */
package com.jalmetor.usabuy.entity;

/**
 * Reply of phone and third-party login.
 */
public class LoginBean {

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
         * user_key and user_unique are separate strings with nothing here linking them.
         * RegisterBean.DataBean carries the same pair under the same names.
         */
        private String user_key;
        private String user_unique;
        /**
         * A String rather than a boolean, so a check on it compares text, and it is null when
         * unset.
         */
        private String phone_verification;
        private String nick_name;
        private String user_avatar;
        /**
         * A nested object, not flat fields. A reply without it leaves null, so reading the name or
         * password needs a null check on this first.
         */
        private EasemobInfoBean easemob_info;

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

        public String getPhone_verification() {
            return phone_verification;
        }

        public void setPhone_verification(String phone_verification) {
            this.phone_verification = phone_verification;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public EasemobInfoBean getEasemob_info() {
            return easemob_info;
        }

        public void setEasemob_info(EasemobInfoBean easemob_info) {
            this.easemob_info = easemob_info;
        }

        public static class EasemobInfoBean {

            private String easemob_name;
            /**
             * Stored and returned exactly as set; nothing in this class transforms it.
             */
            private String easemob_password;

            public String getEasemob_name() {
                return easemob_name;
            }

            public void setEasemob_name(String easemob_name) {
                this.easemob_name = easemob_name;
            }

            public String getEasemob_password() {
                return easemob_password;
            }

            public void setEasemob_password(String easemob_password) {
                this.easemob_password = easemob_password;
            }
        }
    }
}
