/*
 * Models the member-info reply: result and msg, then data holding two objects, one with nickname
 * and avatar_url, the other with two order counts. The counts are Strings like every other field,
 * so showing them works as is, but arithmetic needs parsing. Fields never set stay null.
 */
package com.jalmetor.usabuy.entity;

/**
 * Reply of the member info: profile and order counts.
 */
public class MyInfo {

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
         * Profile and counts sit in two separate objects, and either one can be null without the
         * other.
         */
        private MemberInfoBean member_info;
        private MemberOrderInfoBean member_order_info;

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public void setMember_info(MemberInfoBean member_info) {
            this.member_info = member_info;
        }

        public MemberOrderInfoBean getMember_order_info() {
            return member_order_info;
        }

        public void setMember_order_info(MemberOrderInfoBean member_order_info) {
            this.member_order_info = member_order_info;
        }

        public static class MemberInfoBean {

            /**
             * The field is nickname, not the nick_name used in LoginBean.DataBean, so the two
             * types do not share property names.
             */
            private String nickname;
            private String avatar_url;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }
        }

        public static class MemberOrderInfoBean {

            /**
             * Both counts are text. Integer.parseInt throws on null or non-digit values, so
             * parsing needs a guard.
             */
            private String express_buy_number;
            private String express_number;

            public String getExpress_buy_number() {
                return express_buy_number;
            }

            public void setExpress_buy_number(String express_buy_number) {
                this.express_buy_number = express_buy_number;
            }

            public String getExpress_number() {
                return express_number;
            }

            public void setExpress_number(String express_number) {
                this.express_number = express_number;
            }
        }
    }
}
