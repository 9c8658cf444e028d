/*
 * Keeps the app's per-user and per-device settings in static fields, each mirrored to one
 * SharedPreferences file (SP_FILE) through paired save and get methods, and adds unrelated
 * helpers: regex input checks, epoch-second date formatting, view sizing, toasts, soft keyboard
 * control, voice recording and share intents. Save methods set the static field and commit the
 * same value to the file. Get methods either reread the file on every call, with the field as the
 * default, or read it only while the field is empty, null or zero. saveIsLogin also calls the
 * ILoginStateChanged listeners held in arr when the in-memory login state changes. Everything is
 * static, so all callers in the process share one copy of each value.
 */
package com.jalmetor.usabuy.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static and are reached through the class name; no instance is ever needed.
 */
@SuppressLint("DefaultLocale") public class Utils {

	// 使用本地数据库
	public static final String LOCAL_DATABASE = "erhuoDatabase";
	public static final String LOCAL_DATABASE_TABLE = "strategy_detail_table";
	public static final String DOWNFILES_TABLE = "downfiles_table";

	// 运行出错-下载失败
	public static final int ERROR_DOWN_FAILE = 104;
	// 运行出错-内存不足
	public static final int ERROR_DOWN_SD = 106;

	// 积分兑换
	public static final String SCORE_SHARE = "1";
	public static final String SCORE_BUY = "2";
	public static final String SCORE_SIGN = "3";

	// --------------用户协议 url---------------------//
	public static final String URL_AGREEMENT = "service_info?type=1"; // 美购用户协议
	public static final String URL_SERVICE = "service_info?type=2"; // 美购服务协议
	public static final String URL_JOIN_US = "service_info?type=3"; // 美购加入我们
	public static final String URL_COOPERATION = "service_info?type=4"; // 美购合作洽谈

	// 保存的文件名
	public static final String SP_FILE = "USAbuy";
	// ----------------注册成功  广播---------------//
	public static final String REGISTER_RECEIVE = "register_receive";

	// ----------------未读消息  广播---------------//
	public static final String MESSAGE_RECEIVE = "message_receive";
	// -----------------广播刷新加载图标--------------//
	public static final String ICON_RECEIVE = "icon_receive";

	// ----------------Login  广播---------------//
	public static final String LOGIN_RECEIVE = "login_receive";

	// ----------------Logout  广播---------------//
	public static final String LOGOUT_RECEIVE = "logout_receive";

	public static final String UPDATE_RECEIVE = "update_receive";
	public static final String CLOSE_RECEIVE = "close_receive";
	public static final String CLOSE_RECEIVE2 = "close_receive2";
	public static final String NOTIFICATION = "notification";

	/**
	 * In-memory copies of values stored in SP_FILE. Each save method assigns its field before the
	 * commit, so the field reflects the last save in this process even if the commit returns
	 * false; the matching get method decides whether to trust the field or reread the file.
	 */
	private static String user_zhucema = "";
	private static String user_id = "";
	private static String user_name = "";
	private static String user_head = "";
	private static String session_key = "";
	private static String user_num = "";
	/**
	 * 
	 * token
	 */
	private static String stoken = "";
	/**
	 * 
	 * 预约数
	 */
	private static int yuyue_count = 0;
	/**
	 * 
	 * 我的订单数
	 */
	private static int book_count = 0;
	/**
	 * 
	 * 消息数
	 */
	private static int message_count = 0;

	/**
	 * 
	 * 经度
	 */
	private static String longitude = "";

	/**
	 * 
	 * 纬度
	 */
	private static String latitude = "";

	/**
	 * Fallback for getTab_num, so a tab number that was never saved reads as "1".
	 */
	private static String tab_num = "1";

	/**
	 * 
	 * 新信息
	 */
	private static String new_message = "";

	/**
	 * 
	 * 新信息时间
	 */
	private static String new_time = "";

	/**
	 * 
	 * 第一次进入软件
	 */
	private static boolean is_new = true;

	/**
	 * 
	 * 是否推送
	 * 
	 */
	private static boolean is_push = false;

	/**
	 * 
	 * 是否开启声音
	 */
	private static boolean IsVoice = true;

	/**
	 * The city fields start as null rather than "", and their getters read the file only while the
	 * field is null; once a city has been loaded or saved, later gets return the in-memory value
	 * without touching the file.
	 */
	private static String selected_city = null;//城市名

	private static String selected_cityid = null;//城市id
	/**
	 * Unlike its neighbours this one starts as "", and getLocalCityId tests it with isEmpty, so a
	 * blank or whitespace-only value also triggers a reread.
	 */
	private static String local_cityid = "";//城市id
	private static String selected_city_nothome = null;//城市名

	private static String selected_cityid_nothome = null;//城市id

	/**
	 * 
	 * 注册类型
	 */
	private static String register_type = null;
	/**
	 * These start as null; their getters read the file only while null and fall back to "1" for
	 * the forget type or "2" for the two agreement flags when the key was never written.
	 */
	private static String forget_type = null;
	private static String phone_register_agree = null;
	private static String email_register_agree = null;// 1同意协议，2未同意
	/**
	 * 
	 * 群组生成
	 */
	private static String group_update = "";
	/**
	 * 
	 * 朋友生成
	 */
	private static String friend_update = "";
	/**
	 * 
	 * 是否刷新朋友列表
	 */
	private static boolean is_refresh_friendlist = false;
	/**
	 * 
	 * 是否刷新消息列表
	 */
	private static boolean is_refresh_messagelist = false;
	/**
	 * 
	 * 是否刷新临时会话
	 */
	private static boolean is_refresh_temporary = false;

	/**
	 * 
	 * 是否刷新新朋友
	 */
	private static boolean is_refresh_newfriend = false;

	/**
	 * 
	 * 我所在分组的ID
	 */
	private static String MyFriendGroup_id = "";

	/**
	 * 
	 * 是否震动
	 */
	private static boolean IsShock = false;

	/**
	 * 
	 * 是否推送
	 */
	private static boolean isTuisong = false;
	/**
	 * Per-category push switches, each persisted under a key equal to its field name and reread
	 * from the file on every get.
	 */
	private static boolean isTuisongNewFriend = false;
	private static boolean isTuisongFriend = false;
	private static boolean isTuisongFriendMessage = false;
	private static boolean isTuisongTemporaryMessage = false;
	/**
	 * 
	 * 新加好友数
	 */
	private static int newFriendNum = 0;
	/**
	 * 
	 * 新通知数
	 */
	private static int newNotifyNum = 0;

	/**
	 * 
	 * 头像链接
	 * 
	 */
	private static String head_url = "";
	/**
	 * 
	 * 注册后的返回方法
	 */
	private static String register_go = "";

	/**
	 * 
	 * 是否刷新好友
	 */
	private static boolean is_refreshfriend = false;

	/**
	 * 
	 * 是否刷新消息
	 */
	private static boolean is_refreshmessage = false;
	/**
	 * 
	 * 是否在其他设备上登录了
	 */
	private static boolean is_loginOtherDevice = false;

	/**
	 * Last value passed to saveLoginOtherDeviceTime; getLoginOtherDeviceTime reads the file only
	 * while this field is null.
	 */
	private static String loginOtherDevice_time = "";

	/**
	 * The three share fields are public and never written to SP_FILE, so their values last only
	 * while the process lives and can be overwritten from anywhere.
	 */
	public static String shareTitle = "二货";

	public static String shareContent = "";

	public static String shareImageUrl = "";

	/**
	 * saveIsLogin compares the new state with this in-memory value, which starts false and is
	 * refreshed from the file only by getIsLogin.
	 */
	private static boolean is_login = false;
	private static boolean is_Check = false;
	private static boolean is_Third = false;
	/**
	 * Public flags with no save or get pair; they live in memory only and are false each time the
	 * process starts.
	 */
	public static boolean hxToast = false;
	public static boolean isFirstLogin = false;

	/**
	 * Updates the cached count and commits it under "newNotifyNum"; commit writes synchronously on
	 * the calling thread and its boolean result is ignored.
	 */
	public static void saveNewNotifyNum(Context context, int NewNotifyNum) {
		newNotifyNum = NewNotifyNum;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("newNotifyNum", newNotifyNum);
		edit.commit();
	}

	/**
	 * Zero doubles as "not loaded": only a cached 0 makes this read the file, so a nonzero count
	 * saved earlier in this process is returned without a read, and a stored 0 is reread on every
	 * call.
	 */
	public static int getNewNotifyNum(Context context) {
		if (newNotifyNum != 0) {

		} else {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			newNotifyNum = sp.getInt("newNotifyNum", newNotifyNum);
		}
		return newNotifyNum;
	}

	/**
	 * Sets the in-memory session key and commits it under "session_key".
	 */
	public static void saveSession_Id(Context context, String sessionkey) {
		session_key = sessionkey;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("session_key", session_key);
		edit.commit();
	}
	
	/**
	 * Always rereads the file, with the in-memory key as the default, so the value most recently
	 * committed through saveSession_Id is returned.
	 */
	public static String getSession_Id(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		session_key = sp.getString("session_key", session_key);

		return session_key;
	}

	/**
	 * Same pattern as saveNewNotifyNum, under the key "newFriendNum".
	 */
	public static void saveNewFriendNum(Context context, int NewFriendNum) {
		newFriendNum = NewFriendNum;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("newFriendNum", newFriendNum);
		edit.commit();
	}

	/**
	 * As in getNewNotifyNum, the file is consulted only while the cached count is 0.
	 */
	public static int getNewFriendNum(Context context) {
		if (newFriendNum != 0) {

		} else {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			newFriendNum = sp.getInt("newFriendNum", newFriendNum);
		}
		return newFriendNum;
	}

	/**
	 * Intent extra key strings kept as constants so the sending and receiving sides use identical
	 * names for the image list and the selected position.
	 */
	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}

	/**
	 * DEVELOPER_MODE is a compile-time constant, so any code guarded by it is settled when
	 * compiling rather than at run time.
	 */
	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * Strips every '-' and then at most one leading prefix: "+86" or one of four five-digit
	 * prefixes, tested in the order written. Null or empty input returns null, not "". Example:
	 * "+86-12345" becomes "+8612345" and then "12345"; "012-3456" only loses its dash, giving
	 * "0123456".
	 */
	public static String formatNumber(String number) {
		String returnStr = null;
		if (number != null && number.length() != 0) {

			// replaceAll takes a regular expression, but "-" has no special meaning outside a
			// character class, so this removes literal hyphens.
			returnStr = number.replaceAll("-", "");

			if (returnStr.startsWith("+86")) {
				returnStr = returnStr.substring(3, returnStr.length());
			} else if (returnStr.startsWith("17951")) {
				returnStr = returnStr.substring(5, returnStr.length());
			} else if (returnStr.startsWith("12593")) {
				returnStr = returnStr.substring(5, returnStr.length());
			} else if (returnStr.startsWith("17911")) {
				returnStr = returnStr.substring(5, returnStr.length());
			} else if (returnStr.startsWith("17900")) {
				returnStr = returnStr.substring(5, returnStr.length());
			}

		}
		return returnStr;
	}

	/**
	 * Gives an index letter: the upper-cased first character of the trimmed string when it is an
	 * ASCII letter, otherwise "#". Null, empty and whitespace-only input all give "#". Example: "
	 * bob" gives "B", "9lives" gives "#".
	 */
	@SuppressLint("DefaultLocale") public static String formatAlpha(String str) {
		String returnstr = "#";
		if (str == null) {
			returnstr = "#";
		} else {
			if (str.trim().length() == 0) {
				returnstr = "#";
			} else {
				// Only the first non-blank character is tested, so "b2" gives "B" even though the
				// rest is not letters.
				char c = str.trim().substring(0, 1).charAt(0);
				// 正则表达式，判断首字母是否是英文字母
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				if (pattern.matcher(c + "").matches()) {
					returnstr = (c + "").toUpperCase();
				} else {
					returnstr = "#";
				}
			}

		}
		return returnstr;
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param input
	 * @return true，空
	 */
	public static boolean isEmpty(String input) {
		// Only space, tab, carriage return and line feed count as blank; any other character,
		// including other Unicode spaces, makes the string non-empty.
		if (input == null || "".equals(input))
			return true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * 计算百分比
	 */
	public static int getPercent(float num1, float num2) {
		// Rounds num1/num2 to a whole percent: 1 and 3 give 33.33 and then 33, while 2 and 3 give
		// 66.67 and then 67. A num2 of 0 yields infinity or NaN, which Math.round turns into
		// Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
		float num = num1 / num2;
		return Math.round(num * 100);
	}

	/**
	 * 
	 * 设置布局的高度
	 * 
	 * @param dm
	 */
	public static void setLayoutHeightPoint(View rl, float point,
			DisplayMetrics dm, int disparity) {

		// Builds LinearLayout params with full width and a height taken from the screen:
		// heightPixels is split into 160 units in integer arithmetic, the unit and disparity are
		// each divided by density, and their difference is scaled by point.
		LayoutParams lp = null;
		int width = dm.widthPixels / 480;
		int height = (dm.heightPixels) / 160;
		float density = dm.density;

		// Example: heightPixels 1920, density 3, disparity 0, point 10 gives 1920/160 = 12, then
		// 12/3 = 4.0, then 4.0 * 10 = 40 pixels. Because height is an int, a 1930-pixel screen
		// also yields 12.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.round((height
				/ density - disparity / density) * point));

		rl.setLayoutParams(lp);

	}

	/**
	 * 
	 * 设置banner图片的宽度
	 * 
	 * @param dm
	 */
	public static void setNoticeImageParams(View rl, DisplayMetrics dm,
			int point, int top, int bottom, int left, int right) {

		// Gives the view full width, a height of one third of point and the four margins in
		// pixels, replacing any params it had.
		LayoutParams lp = null;

		// point / 3 is integer division done before Math.round, so the fraction is already gone:
		// 1080 gives 360 and 1000 gives 333.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(point / 3));
		lp.topMargin = top;
		lp.bottomMargin = bottom;
		lp.leftMargin = left;
		lp.rightMargin = right;

		rl.setLayoutParams(lp);

	}

	/**
	 * Sets width and height to the screen's pixel sizes divided by density and rounded; for
	 * example 1080 x 1920 at density 3 gives 360 x 640.
	 */
	public static void setLayoutHeightPoint(View rl, int point, DisplayMetrics dm) {

		LayoutParams lp = null;

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float density = dm.density;

		lp = new LayoutParams(Math.round(width / density),
				Math.round(height / density));

		rl.setLayoutParams(lp);
	}

	public static boolean isEmail(String email) {

		Pattern emailer = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

		Matcher m = emailer.matcher(email);

		return m.matches();

	}

	/**
	 * Returns false only when the trimmed keyword is a single digit or a single lower-case letter;
	 * empty, longer, upper-case and other single-character input returns true. Example: "7" and
	 * "a" give false, "A" and "ab" give true. A null keyword throws NullPointerException at trim.
	 */
	public static boolean isKeywordType(String keyword) {
		boolean Iskeyword = true;
		if (keyword.trim().length() == 1) {
			char[] cs = keyword.trim().toCharArray();

			if (Character.isDigit(cs[0])) {
				Iskeyword = false;
			} else if (Character.isLowerCase(cs[0])) {
				Iskeyword = false;
			}
		}
		return Iskeyword;
	}

	public static boolean isMobileNum(String mobiles) {

		// Accepts exactly 11 digits: a three-digit start of 13x, 14x, 15x, 18x or 170, followed by
		// eight more digits. Dashes, spaces or a leading "+86" make it fail.
		Pattern p = Pattern
				.compile("^((13[0-9])|170|(14[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();

	}

	/**
	 * 
	 * 是否为电话号
	 */

	public static boolean isPhoneNum(String mobiles) {

		// Matches a bare run of 10 to 15 digits, a 7- or 8-digit number, or a 3- or 4-digit group,
		// a dash and a 7- or 8-digit number, each optionally followed by a dash and a 1- to
		// 4-digit extension. "012-1234567-89" and "12345678901" pass; "123456" fails.
		Pattern p = Pattern
				.compile("((\\d{10,15})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");

		Matcher m = p.matcher(mobiles);

		return m.matches();

	}

	/**
	 * 判断密码是否符合要求
	 * 
	 * @param pass
	 * @return
	 */
	public static boolean isPassWord(String pass) {
		// Accepts 6 to 18 characters drawn only from ASCII letters, digits and underscore:
		// "abc_12" passes, "abc12" (five characters) and "abc 123" (a space) fail.
		Pattern p = Pattern.compile("^[\\d_a-zA-Z]{6,18}$");
		Matcher m = p.matcher(pass);
		return m.matches();
	}

	/**
	 * 
	 * 判断验证码是否符合要求
	 * 
	 * @param phoneCode
	 * @return
	 */

	public static boolean isPhoneCode(String phoneCode) {

		// Accepts a code of 4, 5 or 6 digits and nothing else.
		Pattern p = Pattern.compile("^[\\d]{4,6}$");

		Matcher m = p.matcher(phoneCode);

		return m.matches();
	}

	/**
	 * 
	 * 判断浮点数是否合法
	 */
	public static boolean isFloatCode(String input) {

		// Accepts a positive decimal with a point: either a nonzero leading digit with any digits
		// after the point ("12." passes), or "0." followed by digits that include a nonzero one.
		// "0.5" and "3.14" pass; "0.0", "05.1" and "7" fail.
		Pattern p = Pattern.compile("^[1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*");

		Matcher m = p.matcher(input);

		return m.matches();
	}

	/**
	 * 
	 * 判断整数是否合法
	 */
	public static boolean isIntegerCode(String input) {

		// Accepts positive integers without a leading zero: "1" and "250" pass, "0", "007" and
		// "-3" fail.
		Pattern p = Pattern.compile("^[1-9]\\d*");

		Matcher m = p.matcher(input);

		return m.matches();
	}

	/**
	 * 
	 * 判断标签是否合法（最多12位字母、数字或汉字）
	 */

	public static boolean isLable(String input) {

		// Up to 12 characters, each an ASCII letter, a digit or a character from U+4E00 to U+9FA5;
		// the {0,12} bound also lets the empty string pass.
		Pattern p = Pattern.compile("^[a-zA-Z0-9\u4e00-\u9fa5]{0,12}$");
		Matcher m = p.matcher(input);

		return m.matches();
	}

	/**
	 * Sends the caller's intent as an ordinary broadcast; the intent's own action decides which
	 * receivers get it.
	 */
	public static void notifyUpdateReceive(Context context, Intent intent) {

		context.sendBroadcast(intent);
	}

	/**
	 * Rereads "Is_shock" on every call, with the last in-memory value (false at start) as the
	 * fallback.
	 */
	public static boolean getIsShock(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		IsShock = sp.getBoolean("Is_shock", IsShock);
		return IsShock;
	}

	public static void saveIsShock(Context context, boolean shock) {
		IsShock = shock;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("Is_shock", IsShock);
		edit.commit();
	}

	/**
	 * Stores the value under the key "num"; getIsNum rereads it on every call.
	 */
	public static void saveIsNum(Context context, String num) {
		user_num = num;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("num", num);
		edit.commit();
	}

	public static String getIsNum(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		user_num = sp.getString("num", user_num);
		return user_num;
	}

	/**
	 * Each push flag pair below follows one pattern: save sets the field and commits it under the
	 * field's name, and get rereads the file on every call with the field as fallback, so a
	 * committed value is seen by the next get.
	 */
	public static void saveIsTuiSongNewFriend(Context context,
			boolean IsTuiSongNewFriend) {
		isTuisongNewFriend = IsTuiSongNewFriend;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("isTuisongNewFriend",
				isTuisongNewFriend);
		edit.commit();
	}

	public static boolean getIsTuiSongNewFriend(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		isTuisongNewFriend = sp.getBoolean("isTuisongNewFriend", isTuisongNewFriend);
		return isTuisongNewFriend;
	}
	
	public static void saveIsTuiSongFriend(Context context,
			boolean IsTuiSongFriend) {
		isTuisongFriend = IsTuiSongFriend;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("isTuisongFriend",
				isTuisongFriend);
		edit.commit();
	}

	public static boolean getIsTuiSongFriend(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		isTuisongFriend = sp.getBoolean("isTuisongFriend", isTuisongFriend);
		return isTuisongFriend;
	}
	
	public static void saveIsTuiSongFriendMessage(Context context,
			boolean IsTuiSongFriendMessage) {
		isTuisongFriendMessage = IsTuiSongFriendMessage;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("isTuisongFriendMessage",
				isTuisongFriendMessage);
		edit.commit();
	}

	public static boolean getIsTuiSongFriendMessage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		isTuisongFriendMessage = sp.getBoolean("isTuisongFriendMessage", isTuisongFriendMessage);
		return isTuisongFriendMessage;
	}
	
	public static void saveIsTuiSongTemporaryMessage(Context context,
			boolean IsTuiSongTemporaryMessage) {
		isTuisongTemporaryMessage = IsTuiSongTemporaryMessage;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("isTuisongTemporaryMessage",
				isTuisongTemporaryMessage);
		edit.commit();
	}

	public static boolean getIsTuiSongTemporaryMessage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		isTuisongTemporaryMessage = sp.getBoolean("isTuisongTemporaryMessage", isTuisongTemporaryMessage);
		return isTuisongTemporaryMessage;
	}
	
	/**
	 * The refresh flags follow the same always-reread pattern, so a flag set through save is
	 * visible to every later get, in this process and after a restart.
	 */
	public static void saveIsRefreshNewFriend(Context context,
			boolean IsRefreshNewFriend) {
		is_refresh_newfriend = IsRefreshNewFriend;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_refresh_newfriend",
				is_refresh_newfriend);
		edit.commit();
	}

	public static boolean getIsRefreshNewFriend(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_refresh_newfriend = sp.getBoolean("is_refresh_newfriend", is_refresh_newfriend);
		return is_refresh_newfriend;
	}
	
	public static void saveIsRefreshTemporary(Context context,
			boolean IsRefreshTemporary) {
		is_refresh_temporary = IsRefreshTemporary;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_refresh_temporary",
				is_refresh_temporary);
		edit.commit();
	}

	public static boolean getIsRefreshTemporary(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_refresh_temporary = sp.getBoolean("is_refresh_temporary", is_refresh_temporary);
		return is_refresh_temporary;
	}
	
	public static void saveIsRefreshMessageList(Context context,
			boolean IsRefreshMessageList) {
		is_refresh_messagelist = IsRefreshMessageList;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_refresh_messagelist",
				is_refresh_messagelist);
		edit.commit();
	}

	public static boolean getIsRefreshMessageList(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_refresh_messagelist = sp.getBoolean("is_refresh_messagelist", is_refresh_messagelist);
		return is_refresh_messagelist;
	}

	/**
	 * Persists under "is_loginOtherDevice"; getIsLoginOtherDevice rereads it on every call.
	 */
	public static void saveIsLoginOtherDevice(Context context,
			boolean IsLoginOtherDevice) {
		is_loginOtherDevice = IsLoginOtherDevice;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_loginOtherDevice",
				is_loginOtherDevice);
		edit.commit();
	}

	public static boolean getIsLoginOtherDevice(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_loginOtherDevice = sp.getBoolean("is_loginOtherDevice", is_loginOtherDevice);
		return is_loginOtherDevice;
	}
	
	public static void saveIsRefreshMessage(Context context,
			boolean IsRefreshMessage) {
		is_refreshmessage = IsRefreshMessage;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_refreshmessage", is_refreshmessage);
		edit.commit();
	}

	public static boolean getIsRefreshMessage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_refreshmessage = sp.getBoolean("is_refreshmessage", is_refreshmessage);
		return is_refreshmessage;
	}
	
	public static void saveIsRefreshFriend(Context context,
			boolean IsRefreshFriend) {
		is_refreshfriend = IsRefreshFriend;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_refreshfriend", is_refreshfriend);
		edit.commit();
	}

	public static boolean getIsRefreshFriend(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_refreshfriend = sp.getBoolean("is_refreshfriend", is_refreshfriend);
		return is_refreshfriend;
	}

	/**
	 * Records the login state and tells the registered ILoginStateChanged listeners when it
	 * changes.
	 */
	public static void saveIsLogin(Context context, boolean islogin) {
		
		// The change test uses the in-memory is_login. After a restart it stays false until
		// getIsLogin runs, so saving true first calls the listeners even when the file already
		// held true, and saving false calls none.
		if(is_login != islogin){
			for (int i = 0; i < arr.length; i++) {
				if(arr[i] != null){
					arr[i].loginState(islogin);
				}
			}

		}
		// The listeners have already run by this point, while the field and the file still hold
		// the old state, so getIsLogin called from inside a listener returns the previous value.
		is_login = islogin;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_login", is_login);
		edit.commit();
	}
	/**
	 * Two fixed listener slots; saveIsLogin skips any slot that is null.
	 */
	public static ILoginStateChanged [] arr = new ILoginStateChanged[2];
	/**
	 * Stores the listener in slot i, replacing whatever was there; i must be 0 or 1, or the array
	 * store throws ArrayIndexOutOfBoundsException. Passing null empties the slot.
	 */
	public static void setOnLoginStateChangedListener(ILoginStateChanged loginStateChanged,int i){
		arr[i]  = loginStateChanged;
	} 
	/**
	 * Unlike saveIsLogin this calls no listener; it only stores the flag under "is_Third", which
	 * getIsThirdCheck reads.
	 */
	public static void saveIsThirdLogin(Context context, boolean islogin) {
		
	
		is_Third = islogin;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_Third", is_Third);
		edit.commit();
	}
	/**
	 * Rereads "is_Check" on every call; false until saveIsCheck stores something else.
	 */
	public static boolean getIsCheck(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_Check = sp.getBoolean("is_Check", is_Check);
		return is_Check;
	}
	/**
	 * Reads the flag saveIsThirdLogin stores, rereading on every call.
	 */
	public static boolean getIsThirdCheck(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_Third = sp.getBoolean("is_Third", is_Third);
		return is_Third;
	}
	/**
	 * 
	 * 保存是否通过审核
	 * @param context
	 * @param ischeckcode
	 */
	public static void saveIsCheck(Context context, boolean ischeckcode) {
		is_Check = ischeckcode;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_Check", is_Check);
		edit.commit();
	}

	public static boolean getIsLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_login = sp.getBoolean("is_login", is_login);
		return is_login;
	}

	public static void saveIsRefreshFriendList(Context context,
			boolean IsRefreshFriendList) {
		is_refresh_friendlist = IsRefreshFriendList;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_refresh_friendlist",
				is_refresh_friendlist);
		edit.commit();
	}

	public static boolean getIsRefreshFriendList(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_refresh_friendlist = sp.getBoolean("is_refresh_friendlist", is_refresh_friendlist);
		return is_refresh_friendlist;
	}
	public static void saveLoginOtherDeviceTime(Context context,
			String LoginOtherDeviceTime) {
		loginOtherDevice_time = LoginOtherDeviceTime;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("loginOtherDevice_time",
				LoginOtherDeviceTime);
		edit.commit();
	}

	/**
	 * Reads the file only while the field is null, for example after null was saved; otherwise it
	 * returns the in-memory value, which starts as "".
	 */
	public static String getLoginOtherDeviceTime(Context context) {
		
		if(loginOtherDevice_time == null){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			loginOtherDevice_time = sp.getString("loginOtherDevice_time", loginOtherDevice_time);		
		}
		return loginOtherDevice_time;
	}
	

	/**
	 * Stores the group id; getMyFriendGroupId uses the file only while the in-memory copy is
	 * blank.
	 */
	public static void saveMyFriendGroupId(Context context,
			String MyFriendGroupId) {
		MyFriendGroup_id = MyFriendGroupId;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("MyFriendGroup_id",
				MyFriendGroup_id);
		edit.commit();
	}

	/**
	 * Formats a count of seconds since the epoch as yyyy-MM-dd in the device's default time zone.
	 * The text must parse as both a long and an int, so a value above Integer.MAX_VALUE throws
	 * NumberFormatException.
	 */
	public static String times(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		long lcc = Long.valueOf(time);
		int i = Integer.parseInt(time);
		// Multiplying by 1000L makes the product a long, so "1500000000" becomes 1500000000000
		// milliseconds without int overflow.
		String times = sdr.format(new Date(i * 1000L));
		return times;

	}

	/**
	 * Turns a yyyy-MM-dd date, read in the default time zone, into epoch seconds as text by
	 * keeping the first ten digits of the millisecond value. Unparsable text prints a stack trace
	 * and returns null.
	 */
	public static String dataOne(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		Date date;
		String times = null;
		try {
			date = sdr.parse(time);
			long l = date.getTime();
			String stf = String.valueOf(l);
			// Keeping ten characters equals dividing by 1000 only while the millisecond value has
			// 13 digits, e.g. 1500000000000 gives "1500000000"; a value shorter than ten
			// characters makes substring throw StringIndexOutOfBoundsException, which is not
			// caught here.
			times= stf.substring(0, 10);

			Log.d("--444444---",times);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;

	}

	/**
	 * Same conversion as dataOne, but the input also carries a time of day (yyyy-MM-dd HH:mm:ss),
	 * so the result is exact to the second.
	 */
	public static String timeOne(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Date date;
		String times = null;
		try {
			date = sdr.parse(time);
			long l = date.getTime();
			String stf = String.valueOf(l);
			times = stf.substring(0, 10);

			Log.d("--444444---", times);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;

	}

	/**
	 * Seconds-to-text like times, with the time of day added; the same int limit on the input
	 * applies.
	 */
	public static String timet(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lcc = Long.valueOf(time);
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;

	}
	/**
	 * Reads the file only while the cached id is blank, so a non-blank id saved earlier in this
	 * process is returned without a read.
	 */
	public static String getMyFriendGroupId(Context context) {
		if (isEmpty(MyFriendGroup_id)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			MyFriendGroup_id = sp.getString("MyFriendGroup_id", MyFriendGroup_id);
		}
		return MyFriendGroup_id;
	}

	/**
	 * Stored under "friend_update_" with a trailing underscore, the same key getFriendUadate
	 * reads.
	 */
	public static void saveFriendUpdate(Context context,
			String FriendUpdate) {
		friend_update = FriendUpdate;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("friend_update_",
				FriendUpdate);
		edit.commit();
	}

	public static String getFriendUadate(Context context) {
		if (isEmpty(friend_update)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			friend_update = sp.getString("friend_update_", friend_update);
		}
		return friend_update;
	}

	/**
	 * Stored under "group_update_"; getGroupUadate reads the file only while the cached value is
	 * blank.
	 */
	public static void saveGroupUpdate(Context context,
			String GroupUpdate) {
		group_update = GroupUpdate;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("group_update_",
				GroupUpdate);
		edit.commit();
	}

	public static String getGroupUadate(Context context) {
		if (isEmpty(group_update)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			group_update = sp.getString("group_update_", group_update);
		}
		return group_update;
	}
	/**
	 * Sets the cached id and commits it; saving null puts the field back into the state where
	 * getSelectedCityId rereads the file.
	 */
	public static void saveSelectedCityId(Context context, String cityid) {
		selected_cityid = cityid;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("selected_cityid", cityid);
		edit.commit();
	}

	/**
	 * Null means not yet loaded; after the first non-null load this method does not read the file
	 * again.
	 */
	public static String getSelectedCityId(Context context) {
		if (selected_cityid == null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			selected_cityid = sp.getString("selected_cityid", selected_cityid);
		}
		return selected_cityid;
	}	
	
	/**
	 * Stores local_cityid apart from selected_cityid; getLocalCityId rereads only while the cached
	 * id is blank.
	 */
	public static void saveLocalCityId(Context context, String cityid) {
		local_cityid = cityid;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("local_cityid", cityid);
		edit.commit();
	}

	public static String getLocalCityId(Context context) {
		if (isEmpty(local_cityid)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			local_cityid = sp.getString("local_cityid", local_cityid);
		}
		return local_cityid;
	}

	public static void saveSelectedCity(Context context, String city) {
		selected_city = city;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("selected_city", city);
		edit.commit();
	}

	public static String getSelectedCity(Context context) {
		if (selected_city == null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			selected_city = sp.getString("selected_city", selected_city);
		}
		return selected_city;
	}
	
	/**
	 * The NotHome city pair follows the same null-means-unloaded rule as the selected city pair,
	 * under its own keys.
	 */
	public static void saveSelectedCityIdNotHome(Context context, String cityid) {
		selected_cityid_nothome = cityid;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("selected_cityid_nothome", cityid);
		edit.commit();
	}

	public static String getSelectedCityIdNotHome(Context context) {
		if (selected_cityid_nothome == null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			selected_cityid_nothome = sp.getString("selected_cityid_nothome", selected_cityid_nothome);
		}
		return selected_cityid_nothome;
	}

	public static void saveSelectedCityNotHome(Context context, String city) {
		selected_city_nothome = city;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("selected_city_nothome", city);
		edit.commit();
	}

	public static String getSelectedCityNotHome(Context context) {
		if (selected_city_nothome == null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			selected_city_nothome = sp.getString("selected_city_nothome", selected_city_nothome);
		}
		return selected_city_nothome;
	}

	public static void saveEmailRegisterAgree(Context context,
			String EmailRegisterAgree) {
		email_register_agree = EmailRegisterAgree;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("email_register_agree",
				EmailRegisterAgree);
		edit.commit();
	}

	public static String getEmailRegisterAgree(Context context) {
		if (email_register_agree == null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			// The "2" fallback applies only when the key was never written; a non-null in-memory
			// value is returned without any read.
			email_register_agree = sp.getString("email_register_agree", "2");
		}
		return email_register_agree;
	}

	public static void savePhoneRegisterAgree(Context context,
			String PhoneRegisterAgree) {
		phone_register_agree = PhoneRegisterAgree;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("phone_register_agree",
				PhoneRegisterAgree);
		edit.commit();
	}

	/**
	 * Same rule as getEmailRegisterAgree, with its own key and the same "2" fallback.
	 */
	public static String getPhoneRegisterAgree(Context context) {
		if (phone_register_agree == null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			phone_register_agree = sp.getString("phone_register_agree", "2");
		}
		return phone_register_agree;
	}
	
	public static void saveForgetType(Context context, String Type) {
		forget_type = Type;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("forget_type", Type);
		edit.commit();
	}

	/**
	 * Falls back to "1" when nothing was stored; the file is read only while forget_type is null.
	 */
	public static String getForgetType(Context context) {
		if (forget_type == null) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			forget_type = sp.getString("forget_type", "1");
		}
		return forget_type;
	}
	
	public static void saveHeadUrl(Context context, String HeadUrl) {
		head_url = HeadUrl;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("head_url", HeadUrl);
		edit.commit();
	}

	/**
	 * Reads the file only while head_url is blank, with head_url itself as the fallback.
	 */
	public static String getHeadUrl(Context context) {
		if (isEmpty(head_url)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			head_url = sp.getString("head_url", head_url);
		}
		return head_url;
	}
	public static void saveRegisterType(Context context, String RegisterType) {
		register_type = RegisterType;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("register_type", RegisterType);
		edit.commit();
	}

	/**
	 * Uses isEmpty rather than a null test, so a blank type also triggers a read, and "1" is the
	 * fallback when no type was stored.
	 */
	public static String getRegisterType(Context context) {
		if (isEmpty(register_type)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			register_type = sp.getString("register_type", "1");
		}
		return register_type;
	}
	
	public static void saveIsNew(Context context, boolean IsNew) {
		is_new = IsNew;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("is_new", IsNew);
		edit.commit();
	}

	/**
	 * Rereads "is_new" on every call; the fallback field starts true, so this reads true until
	 * saveIsNew(false) has been committed.
	 */
	public static boolean getIsNew(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_new = sp.getBoolean("is_new", is_new);
		return is_new;
	}

	public static void saveRegisterGo(Context context, String RegisterGo) {
		register_go = RegisterGo;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("register_go", RegisterGo);
		edit.commit();
	}

	public static String getRegisterGo(Context context) {
		if (isEmpty(register_go)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			register_go = sp.getString("register_go", register_go);
		}
		return register_go;
	}
	
	public static void saveNewTime(Context context, String NewTime) {
		new_time = NewTime;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("new_time", NewTime);
		edit.commit();
	}

	public static String getNewTime(Context context) {
		if (isEmpty(new_time)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			new_time = sp.getString("new_time", new_time);
		}
		return new_time;
	}
	
	public static void saveNewMessage(Context context, String NewMessage) {
		new_message = NewMessage;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("new_message", NewMessage);
		edit.commit();
	}

	public static String getNewMessage(Context context) {
		if (isEmpty(new_message)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			new_message = sp.getString("new_message", new_message);
		}
		return new_message;
	}

	public static void saveUserName(Context context, String userName) {
		user_name = userName;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("user_name", user_name);
		edit.commit();
	}

	/**
	 * Reads the file only while the cached name is blank; user_name itself is the fallback.
	 */
	public static String getUserName(Context context) {
		if (isEmpty(user_name)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			user_name = sp.getString("user_name", user_name);
		}
		return user_name;
	}

	/**
	 * Null is turned into "" before storing, so after this call the field never holds null.
	 */
	public static void saveUserHead(Context context, String userHead) {
		user_head = userHead;
		if (user_head == null) {
			user_head = "";
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("user_head", user_head);
		edit.commit();
	}

	public static String getUserHead(Context context) {
		if (isEmpty(user_head)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			user_head = sp.getString("user_head", user_head);
		}
		return user_head;
	}

	/**
	 * Coordinates are kept as strings; getlongitude and getLatitude reread the file on every call.
	 */
	public static void savelongitude(Context context, String longitudeS) {
		longitude = longitudeS;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("longitude", longitude);
		edit.commit();
	}

	public static String getlongitude(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		longitude = sp.getString("longitude", longitude);
		return longitude;
	}

	public static void saveLatitude(Context context, String latitudeS) {
		latitude = latitudeS;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("latitude", latitude);
		edit.commit();
	}

	public static String getLatitude(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		latitude = sp.getString("latitude", latitude);
		return latitude;
	}
	/**
	 * Null and empty both become "", so after any call the file holds a string for this key.
	 */
	public static void saveZhucema(Context context, String userZhucema) {
		user_zhucema = userZhucema;
		if (user_zhucema == null || user_zhucema.length() == 0) {
			user_zhucema = "";
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("user_zhucema", user_zhucema);
		edit.commit();
	}

	public static String getZhucema(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		user_zhucema = sp.getString("user_zhucema", user_zhucema);
		return user_zhucema;
	}

	/**
	 * Same null-to-"" rule as saveZhucema, under the key "user_id".
	 */
	public static void saveUserId(Context context, String userId) {
		user_id = userId;
		if (user_id == null || user_id.length() == 0) {
			user_id = "";
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("user_id", user_id);
		edit.commit();
	}

	/**
	 * Rereads "user_id" on every call, with the in-memory id as fallback.
	 */
	public static String getUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		user_id = sp.getString("user_id", user_id);
		return user_id;
	}

	/**
	 * Holds what savePass stored: "" or the MD5Util.encrypt result, not the text passed in.
	 */
	private static String pass;

	public static void savePass(Context context, String pass_str) {
		pass = pass_str;
		if (pass == null || pass.length() == 0) {
			pass = "";
		} else {
			pass = MD5Util.encrypt(pass);
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("password", pass);
		edit.commit();
	}

	/** The MD5 form of the saved password (as login sends it), or "". */
	public static String getPass(Context context) {
		// Reads the file only while the cached value is blank, so after savePass the in-memory
		// value is returned directly.
		if (isEmpty(pass)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			pass = sp.getString("password", pass);
		}
		return pass;
	}

	/**
	 * The chat password of this chat account name, made at random the first time and kept, so a
	 * retry after a failed binding binds the password the chat account was made with.
	 */
	public static String getChatPass(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		// Each account name gets its own key, "chat_pass_" plus the name; a null name makes the
		// key "chat_pass_null".
		String chat_pass = sp.getString("chat_pass_" + name, "");
		if (isEmpty(chat_pass)) {
			chat_pass = UUID.randomUUID().toString();
			// The new random value is committed before returning, so a later call with the same
			// name returns the same value.
			sp.edit().putString("chat_pass_" + name, chat_pass).commit();
		}
		return chat_pass;
	}

	/**
	 * Value for saveAdd and getAdd, stored in the file under the key "addres"; null or empty is
	 * stored as "".
	 */
	private static String add;

	public static void saveAdd(Context context, String add_str) {
		add = add_str;
		if (add == null || add.length() == 0) {
			add = "";
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("addres", add);
		edit.commit();
	}

	public static String getAdd(Context context) {
		if (isEmpty(add)) {
			SharedPreferences sp = context.getSharedPreferences(SP_FILE,
					Context.MODE_PRIVATE);
			add = sp.getString("addres", add);
		}
		return add;
	}

	/**
	 * 
	 * 是否推送
	 * 
	 * @param context
	 * @param tuisong
	 */
	public static void saveIsPush(Context context, boolean tuisong) {
		// The push flag is stored under "user_tuisong", not under the field name; getIsPush reads
		// the same key.
		is_push = tuisong;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("user_tuisong", is_push);
		edit.commit();
	}

	/**
	 * 
	 * 保存token
	 * 
	 */
	public static void saveToken(Context context, String token) {
		// Null and empty both store ""; getToken rereads the file on every call.
		stoken = token;
		if (stoken == null || stoken.length() == 0) {
			stoken = "";
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("token", stoken);
		edit.commit();
	}

	public static String getToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		stoken = sp.getString("token", stoken);
		return stoken;
	}

	/**
	 * 
	 * 保存预约数
	 * 
	 * @param context
	 * @param yuyueount
	 */

	public static void saveYuyuecount(Context context, int yuyueount) {
		// Negative counts are clamped to 0 before storing, so a count decremented past zero is
		// saved as 0.
		yuyue_count = yuyueount;
		if (yuyue_count < 0) {
			yuyue_count = 0;
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("yuyue_count", yuyue_count);
		edit.commit();
	}

	public static int getYuyuecount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		yuyue_count = sp.getInt("yuyue_count", yuyue_count);
		return yuyue_count;
	}

	/**
	 * 
	 * 保存订单数
	 * 
	 * @param context
	 * @param bookcount
	 */

	public static void saveBookcount(Context context, int bookcount) {
		// Same clamp to 0 as saveYuyuecount.
		book_count = bookcount;
		if (book_count < 0) {
			book_count = 0;
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("book_count", book_count);
		edit.commit();
	}

	public static int getBookcount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		book_count = sp.getInt("book_count", book_count);
		return book_count;
	}

	/**
	 * 
	 * 保存消息数
	 * 
	 * @param context
	 * @param messagecount
	 */
	public static void saveMessagecount(Context context, int messagecount) {
		// Same clamp to 0 as saveYuyuecount.
		message_count = messagecount;
		if (message_count < 0) {
			message_count = 0;
		}
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("message_count", message_count);
		edit.commit();
	}

	public static int getMessagecount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		message_count = sp.getInt("message_count", message_count);
		return message_count;
	}

	/**
	 * 
	 * 是否推送
	 * 
	 * @param context
	 */
	public static boolean getIsPush(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		is_push = sp.getBoolean("user_tuisong", is_push);
		return is_push;
	}

	/**
	 * Removes only the stored "user_id"; the in-memory user_id is untouched, and because getUserId
	 * uses it as the fallback, getUserId keeps returning it in this process.
	 */
	public static void delUid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.remove("user_id");
		edit.commit();
	}

	/**
	 * 
	 * 我的加载数量
	 * 
	 * @param context
	 * @return
	 */
	public static String getTab_num(Context context) {
		// Rereads "tab_num" on every call; "1" until something else is saved.
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		tab_num = sp.getString("tab_num", tab_num);
		return tab_num;
	}

	public static void saveTab_num(Context context, String mTab_num) {
		tab_num = mTab_num;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("tab_num", tab_num);
		edit.commit();
	}

	/**
	 * 显示一段文本
	 * 
	 * @param context
	 * @param text
	 */
	public static void toast(Context context, String text) {
		// text must not be null; an empty string shows nothing. Each call creates a new Toast,
		// unlike showToast.
		if (!text.equals("")) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The one recorder shared by getVoice and stopVoice; null when nothing has been started.
	 */
	private static MediaRecorder mRecorder;

	/**
	 * Records from the microphone into an AMR narrow-band file. Any earlier recorder is stopped
	 * and released first, so at most one exists at a time.
	 */
	public static void getVoice(String savePath, String fileName) {
		stopVoice();
		try {
			mRecorder = new MediaRecorder();
			// MediaRecorder needs this order: source, output format, encoder, output file, then
			// prepare and start. On IllegalStateException or IOException the trace is printed and
			// mRecorder stays set, so a later stopVoice still releases it.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The parts are joined directly, so savePath must end with a separator: "dir/" and "a"
			// give "dir/a.amr".
			mRecorder.setOutputFile(savePath + fileName + ".amr");
			mRecorder.prepare();
			mRecorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Stops and releases the recorder getVoice started, if any. */
	public static void stopVoice() {
		if (mRecorder != null) {
			try {
				// stop throws a RuntimeException when the recorder never started or captured no
				// data, so it is caught; release and the reset to null run in either case.
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * 
	 * 将dp转换为px （根据手机的分辨率从 dip 的单位 转成为 px(像素)）
	 * */
	public static int dip2px(Context context, float dpValue) {
		// Rounds half up for positive values: 10 dp at density 3 gives 30 + 0.5 = 30.5, cast to
		// 30; 10.2 dp at density 1.5 gives 15.3 + 0.5 = 15.8, cast to 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 
	 * 将px转换为dip （根据手机的分辨率从 px(像素) 的单位 转成为 dp ）
	 * */
	public static int px2dip(Context context, float pxValue) {
		// Inverse of dip2px with the same rounding: 45 px at density 3 gives 15 + 0.5, cast to 15;
		// 47 px gives 15.67 + 0.5, cast to 16.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * One Toast reused by showToast and cancelToast; it is created with the first context passed
	 * in and kept for the life of the process.
	 */
	private static Toast toast;

	public static void showToast(Context context, String message) {
		if (toast == null) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		// A null message and the one literal message tested here are not shown; the Toast is still
		// created on the first call even when its message is filtered out.
		if (message != null && !message.equals("无用户ID")) {
			toast.setText(message);
			toast.show();
		}
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * Fetched from the first context passed to hideInput or showInput and reused afterwards.
	 */
	private static InputMethodManager manager;

	/**
	 * context must be an Activity; the cast is not guarded.
	 */
	public static void hideInput(Context context) {
		if (manager == null) {
			manager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// getCurrentFocus returns null when no view has focus, and the resulting
		// NullPointerException is caught, so the call then does nothing.
		try {
			manager.hideSoftInputFromWindow(((Activity) context)
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {

		}
	}


	/**
	 * Asks the keyboard to show for whatever view of the Activity currently has focus.
	 */
	public static void showInput(Context context) {
		if (manager == null) {
			manager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		manager.showSoftInput(((Activity) context).getCurrentFocus(), 0);
	}

	/**
	 * Focuses the field and puts the cursor after its last character before asking for the
	 * keyboard, so typing continues the existing text.
	 */
	public static void showInput(Context context, EditText et) {
		if (manager == null) {
			manager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		et.requestFocus();
		et.setSelection(et.getText().toString().length());
		manager.showSoftInput(et, 0);
	}

	/**
	 * Plain substring test: true only when keyword appears as one contiguous piece of str; both
	 * must be non-null.
	 */
	public static boolean containsAny(String str, String keyword) {
		return str.contains(keyword);
	}

	/**
	 * 
	 * 获取是否播放声音
	 */
	public static boolean getIsVoice(Context context) {
		// Rereads "Is_voice" on every call; the field starts true, so sound reads as on until
		// false is saved.
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		IsVoice = sp.getBoolean("Is_voice", IsVoice);
		return IsVoice;
	}

	/**
	 * 
	 * 保存是否要有声音
	 */
	public static void saveIsVoice(Context context, boolean voice) {
		IsVoice = voice;
		SharedPreferences sp = context.getSharedPreferences(SP_FILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("Is_voice", IsVoice);
		edit.commit();
	}

	/**
	 * Returns "" when no TelephonyManager is available; the ANDROID_ID fallback is taken only when
	 * getDeviceId returns the empty string.
	 */
	public static String getDeviceID(Context context) {
		String strNum = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			strNum = tm.getDeviceId();
			if ("".equals(strNum)) {
				strNum = Secure.getString(context.getContentResolver(),
						Secure.ANDROID_ID);
			}
		}
		return strNum;
	}

	/**
	 * Shows a system date picker preset to the given date; monthOfYear is zero-based as in
	 * Calendar, so 0 is January. The chosen date reaches the caller only through dateCallBack.
	 */
	public static void showDateDialog(Context context,
			OnDateSetListener dateCallBack, int year, int monthOfYear,
			int dayOfMonth) {

		DatePickerDialog dateDialog = new DatePickerDialog(context,
				dateCallBack, year, monthOfYear, dayOfMonth);
		dateDialog.show();
	}

	/**
	 * 
	 * 
	 * 分享文字以及图片
	 * 
	 */

	public static void shareMsg(Context context, String activityTitle,
			String msgTitle, String msgText, String imgPath) {
		// Builds a send intent carrying subject and text and wraps it in a chooser titled
		// activityTitle; with no image path the intent is typed text/plain.
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			// A path naming an existing regular file attaches it as a file Uri and types the
			// intent image/jpg; a path that names no such file leaves the intent with no type at
			// all.
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/jpg");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}

	/**
	 * 
	 * 获取10位时间戳
	 */
	public static String getTimeFlag() {
		// The first ten digits of the millisecond clock, equal to whole seconds while the value
		// has 13 digits: 1500000000123 gives "1500000000".
		return ("" + System.currentTimeMillis()).substring(0, 10);
	}

	/**
	 * 
	 * 左右滑动
	 * 
	 * @param view
	 * @param x
	 * @param y
	 * @param duration
	 * @param startOffset
	 */
	public static void slideview(final View view, float x, float y,
			long duration, long startOffset) {
		// x and y are the start and end horizontal offsets of the move; the vertical offset stays
		// 0, and both are relative to the view's laid-out position.
		TranslateAnimation animation = new TranslateAnimation(x, y, 0, 0);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(duration);// 设置动画持续时间
		animation.setStartOffset(startOffset);
		// Keeps the view drawn at its end offset after the animation; only the drawing moves, the
		// view's layout position does not change.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		view.startAnimation(animation);

	}

	/**
	 * Describes how long ago an epoch-seconds time was: more than a day prints a yyyy-MM-dd date
	 * through times, otherwise hours, minutes or seconds ago, or "刚刚" when under two seconds have
	 * passed or the time lies in the future.
	 */
	public static String getStandardDate(String timeStr) {

		StringBuffer sb = new StringBuffer();

		long t = Long.parseLong(timeStr);
		// Elapsed milliseconds; timeStr must parse as a long count of seconds.
		long time = System.currentTimeMillis() - (t * 1000);
		// time / 1000 is long division, so mill is whole seconds truncated; the other units divide
		// by a float last and are rounded up, e.g. 90000 ms gives mill 90, minute ceil(1.5) = 2
		// and hour ceil(0.025) = 1.
		long mill = (long) Math.ceil(time / 1000);
		long minute = (long) Math.ceil(time / 60 / 1000.0f);
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);
		// The minus one keeps day at 0 up to a full day: 25 hours is 90000000 ms, /24/60/60 in
		// long division gives 1041, /1000.0f gives 1.041, rounded up to 2, minus 1 gives 1.
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f) - 1;

		// Because each unit is rounded up, each test subtracts one, so hour - 1 > 0 needs more
		// than one hour. Tracing 90000 ms: day 0 and hour 1 fail, minute 2 passes, giving "2分钟前".
		if (day > 0) {
			sb.append(times(timeStr));
		} else if (hour - 1 > 0) {
			// Past 23 hours but within a day, hour rounds up to 24 while day is still 0; that case
			// is shown as one day.
			if (hour >= 24) {
				sb.append("1天前");
			} else {
				sb.append(hour + "小时前");
			}
		} else if (minute - 1 > 0) {
			// minute reaches 60 only when more than 59 minutes and at most an hour have passed;
			// hour is then 1, so the case lands here and is shown as one hour.
			if (minute == 60) {
				sb.append("1小时前");
			} else {
				sb.append(minute + "分钟前");
			}
		} else if (mill - 1 > 0) {
			// mill is 60 only from 60000 to 60059 ms, while minute still rounds to 1; that case is
			// shown as one minute.
			if (mill == 60) {
				sb.append("1分钟前");
			} else {
				sb.append(mill + "秒前");
			}
		} else {
			// Reached for under two seconds, since mill 1 fails mill - 1 > 0, and for future
			// times, where every unit is zero or negative.
			sb.append("刚刚");
		}

		return sb.toString();
	}

	/**
	 * Same conversion as times: epoch seconds that fit in an int, formatted as yyyy-MM-dd in the
	 * default time zone.
	 */
	public static String times2(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		long lcc = Long.valueOf(time);
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;

	}

	/**
	 * 满足非 match_parent 其他不生效
	 * 
	 * @param listview
	 */
	public static void setListViewHeight(ListView listview) {

		// Sets the list's height to the sum of its rows and dividers so every row fits without the
		// list scrolling; a null list or adapter leaves it unchanged.
		if (listview == null)
			return;
		// 获取listview的adapter
		ListAdapter adapter = listview.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// listAdapter.getCount()返回数据项的数目
			View itemList = adapter.getView(i, null, listview);
			// measure(0, 0) passes an unspecified size in both directions, so each row reports its
			// natural height; rows are built fresh from the adapter with no recycled view.
			itemList.measure(0, 0);
			// 计算子项View 的宽高
			totalHeight += itemList.getMeasuredHeight();
			// 统计所有子项的总高度

		}
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		totalHeight += (adapter.getCount() - 1) * listview.getDividerHeight();
		// The cast requires the list's current params to be LinearLayout.LayoutParams, or it
		// throws ClassCastException. Example: 3 rows of 50 px with a 2 px divider give 150 + 2 * 2
		// = 154.
		LayoutParams params = (LayoutParams) listview.getLayoutParams();
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight;
		listview.setLayoutParams(params);

	}
}
