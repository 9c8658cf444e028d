/*
 * String constants used as key names for user values such as key, phone, verification flag, unique
 * id, avatar, nickname and chat account credentials; only the names are defined here, never the
 * values.
 */
package com.jalmetor.usabuy.constant;

public class FinalConstant {
    public static final String USER_KEY = "my_key";
    public static final String IS_VERIFICATION = "phone_verification";
    public static final String PHONE = "phone";
    public static final String PHONE_KEY = "my_phone";
    public static final String USER_UNIQUE = "my_unique";
    public static final String AVATAR = "my_avatar";
    public static final String NICK_NAME = "nick_name";

    //easemob
    public static final String EASEMOB_NAME = "easemob_name";
    public static final String EASEMOB_PASSWORD = "easemob_password";

}
