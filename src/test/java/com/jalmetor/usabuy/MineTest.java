/*
 * Exercises the member tab, the profile screen, settings, feedback and password change against the
 * server from setUp, with each test starting logged in as the demo member. Tests that change
 * nickname, avatar or password first register a random new phone through loginFresh, so the demo
 * account stays as it was. Their outcomes are read back through the API with myInfo, login and
 * info. Error-status blocks switch the server with apiAnswers(500) and restore it with
 * apiAnswers(-1) in finally, so later steps and tests get normal answers even when an assertion
 * fails. One test registers itself on EventBus to count avatar header events, and idle()
 * unregisters it and drains the looper after each test.
 */
package com.jalmetor.usabuy;

import static com.jalmetor.usabuy.AppTestSupport.await;
import static com.jalmetor.usabuy.AppTestSupport.click;
import static com.jalmetor.usabuy.AppTestSupport.lastToast;
import static com.jalmetor.usabuy.AppTestSupport.next;
import static com.jalmetor.usabuy.AppTestSupport.replies;
import static com.jalmetor.usabuy.AppTestSupport.server;
import static com.jalmetor.usabuy.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.usabuy.activity.AboutUsActivity;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.activity.EditNameActivity;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.MyWishListActivity;
import com.jalmetor.usabuy.activity.PersonalDataActivity;
import com.jalmetor.usabuy.activity.ShippingAddressActivity;
import com.jalmetor.usabuy.activity.home.FrActivity;
import com.jalmetor.usabuy.activity.order.BuyOtherActivity;
import com.jalmetor.usabuy.activity.order.TransportOrderActivity;
import com.jalmetor.usabuy.activity.website.Change_Pwd_Activity;
import com.jalmetor.usabuy.activity.website.Msgback_Activity;
import com.jalmetor.usabuy.activity.website.Set_Activity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.LoginBean;
import com.jalmetor.usabuy.entity.MineHeaderUpData;
import com.jalmetor.usabuy.entity.MyInfo;
import com.jalmetor.usabuy.fragment.MineFragment;
import com.jalmetor.usabuy.util.MD5Util;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab, the profile and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by onHeader only while this test object is registered on EventBus; the profile test
     * counts entries to tell successful avatar saves apart.
     */
    private final List<MineHeaderUpData> headerEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server();
        AppTestSupport.loginDemo(context);
    }

    @After
    public void idle() {
        EventBus.getDefault().unregister(this);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * EventBus calls this for every posted MineHeaderUpData while the test is registered.
     */
    @Subscribe
    public void onHeader(MineHeaderUpData event) {
        headerEvents.add(event);
    }

    @Test
    public void mineTabShowsMemberAndOpensItsEntries() throws Exception {
        // The expected profile and order counts are fetched from the API before the tab loads, so
        // the screen is compared against server data.
        MyInfo.DataBean info = myInfo().getData();
        FrActivity fr = Robolectric.buildActivity(FrActivity.class).setup().get();
        click(fr.findViewById(R.id.tab4));
        Fragment mine = fr.getSupportFragmentManager().findFragmentById(R.id.mine_fragment);
        assertTrue(mine.isVisible());
        View view = mine.getView();
        TextView name = view.findViewById(R.id.tv_name);
        // The nickname arrives after an asynchronous request, so it is polled with await rather
        // than read at once.
        await("the member's nickname", () -> info.getMember_info().getNickname().equals(name.getText().toString()));
        assertEquals(info.getMember_info().getAvatar_url(), Utils.getHeadUrl(context));
        assertEquals(info.getMember_order_info().getExpress_number(), text(view, R.id.tv_transport_count));
        assertEquals(info.getMember_order_info().getExpress_buy_number(), text(view, R.id.tv_daimai_count));

        // entries and screens are parallel arrays: tapping entries[i] must start screens[i], e.g.
        // linear_address starts ShippingAddressActivity.
        int[] entries = {R.id.linear_header, R.id.linear_daimai, R.id.linear_transport, R.id.linear_address,
                R.id.linear_myWish, R.id.linear_setting};
        Class<?>[] screens = {PersonalDataActivity.class, BuyOtherActivity.class, TransportOrderActivity.class,
                ShippingAddressActivity.class, MyWishListActivity.class, Set_Activity.class};
        for (int i = 0; i < entries.length; i++) {
            click(view.findViewById(entries[i]));
            // getNextStartedActivity removes the intent it returns, so each loop step checks only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(fr).getNextStartedActivity().getComponent().getClassName());
        }

        click(view.findViewById(R.id.linear_shared));
        // The share popup is held in a static field of MineFragment, which is how the test reaches
        // its buttons.
        assertTrue(MineFragment.popupWindow.isShowing());
        click(MineFragment.popupWindow.getContentView().findViewById(R.id.linear_wechat));
        await("the share outcome", () -> "分享成功".equals(lastToast()));
    }

    /** Mine tab: a logged-out member's share has its content; the tab's view is made again under an error status. */
    @Test
    public void mineTabSharesLoggedOutAndBearsANewViewAndAnErrorStatus() throws Exception {
        Utils.saveIsLogin(context, false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        FragmentManager fm = host.getSupportFragmentManager();
        MineFragment mine = new MineFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the following
        // click.
        fm.beginTransaction().add(android.R.id.content, mine).commitNow();
        click(mine.getView().findViewById(R.id.linear_shared));
        click(MineFragment.popupWindow.getContentView().findViewById(R.id.linear_qq));
        await("the share outcome", () -> "分享成功".equals(lastToast()));

        Utils.saveIsLogin(context, true);
        replies();
        AppTestSupport.apiAnswers(500);
        try {
            // Detaching and reattaching makes the fragment build its view again, so its loading
            // runs again while the server answers with status 500.
            fm.beginTransaction().detach(mine).commitNow();
            fm.beginTransaction().attach(mine).commitNow();
            replies();
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
    }

    @Test
    public void profileTakesAvatarFromGalleryAndCameraAndNickname() throws Exception {
        loginFresh();
        EventBus.getDefault().register(this);
        // The picture goes to the public pictures folder, where the picker must list it.
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "avatar.png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The gallery picture is one colour and the camera photo another, so the pixel check after
        // the camera upload tells the two uploads apart.
        bitmap.eraseColor(0xFF3399CC);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The "name" extra is the nickname the edit screen later shows prefilled.
        Intent start = new Intent(context, PersonalDataActivity.class).putExtra("name", "旧名");
        ActivityController<PersonalDataActivity> screen = Robolectric.buildActivity(PersonalDataActivity.class, start).setup();
        PersonalDataActivity profile = screen.get();

        click(profile.findViewById(R.id.linear_header));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "从相册中获取".equals(((TextView) v).getText().toString())));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ImgSelActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, pick.intent).setup().get();
        ListView list = (ListView) find(AppTestSupport.root(picker), v -> v instanceof ListView);
        int row = -1;
        // row is the last list position whose item equals the picture file, or -1 if none is
        // listed.
        for (int i = 0; i < list.getCount(); i++) {
            if (png.equals(list.getItemAtPosition(i))) row = i;
        }
        assertTrue("the picker lists the picture", row >= 0);
        // Clicking the row makes the picker finish with its result set.
        list.performItemClick(list.getChildAt(row), row, row);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the profile as its activity result.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        await("the avatar saved", () -> "头像修改成功".equals(lastToast()));
        assertEquals(1, headerEvents.size());
        String url = headerEvents.get(0).url;
        // Uploaded avatars are served under the server's upload/ path, made by replacing the api
        // segment of the base URL.
        assertTrue(url, url.startsWith(server().baseUrl().replace("api/index.php/", "upload/")));
        assertEquals(url, myInfo().getData().getMember_info().getAvatar_url());
        // An error status on saving the picked avatar is told; nothing is saved.
        AppTestSupport.apiAnswers(500);
        try {
            shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            await("the error told", () -> "HTTP 500 error".equals(lastToast()));
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        assertEquals(1, headerEvents.size());

        click(profile.findViewById(R.id.linear_header));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "拍照".equals(((TextView) v).getText().toString())));
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        bitmap.eraseColor(0xFFCC6633);
        // Writes the photo to the output URI the camera intent asked for, as a camera app would.
        try (OutputStream out = context.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with null data: the profile must read the photo from the output URI it chose
        // itself.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await("the photo saved", () -> headerEvents.size() == 2);
        assertEquals("头像修改成功", lastToast());
        String photo = headerEvents.get(1).url;
        assertEquals(photo, myInfo().getData().getMember_info().getAvatar_url());
        // Downloads the uploaded photo and checks that its corner pixel has the camera colour, not
        // the gallery colour.
        try (InputStream in = new URL(photo).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(0xFFCC6633, uploaded.getPixel(0, 0));
        }

        click(profile.findViewById(R.id.linear_name));
        EditNameActivity edit = (EditNameActivity) next(profile);
        assertEquals("旧名", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        String before = myInfo().getData().getMember_info().getNickname();
        // A nickname of only spaces is refused like an empty one, and the server's nickname stays
        // unchanged.
        type(edit, R.id.et_name, "   ");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("昵称不能为空", lastToast());
        assertEquals(before, myInfo().getData().getMember_info().getNickname());
        type(edit, R.id.et_name, "新昵称");
        AppTestSupport.apiAnswers(500);
        try {
            click(edit.findViewById(R.id.tv_save));
            await("the error told", () -> "HTTP 500 error".equals(lastToast()));
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        // After the error answer, the edit screen stays open and its progress dialog is closed.
        assertFalse(edit.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(edit.findViewById(R.id.tv_save));
        await("the name saved", edit::isFinishing);
        // On success the edit screen finishes with result code 200, which is then fed to the
        // profile to update its name field.
        assertEquals(200, shadowOf(edit).getResultCode());
        shadowOf(profile).receiveResult(new Intent(profile, EditNameActivity.class), 200, shadowOf(edit).getResultIntent());
        assertEquals("新昵称", text(AppTestSupport.root(profile), R.id.tv_name));
        assertEquals("新昵称", myInfo().getData().getMember_info().getNickname());
        screen.pause().stop().destroy();
        // Destroying the profile leaves it no longer registered on EventBus.
        assertFalse(EventBus.getDefault().isRegistered(profile));
    }

    @Test
    public void settingsFeedbackAboutPasswordAndLogout() throws Exception {
        String phone = loginFresh();
        Msgback_Activity feedback = Robolectric.buildActivity(Msgback_Activity.class).setup().get();
        type(feedback, R.id.etmsg, "物流很快，谢谢");
        click(feedback.findViewById(R.id.msg_set));
        await("the feedback sent", feedback::isFinishing);
        assertEquals("意见反馈成功!", lastToast());

        Set_Activity set = Robolectric.buildActivity(Set_Activity.class).setup().get();
        click(set.findViewById(R.id.linear_about_us));
        Activity about = next(set);
        assertTrue(about instanceof AboutUsActivity);
        String aboutTexts = visibleTexts(AppTestSupport.root(about));
        assertTrue(aboutTexts, aboutTexts.contains("美买购") && aboutTexts.contains("1.0"));

        click(set.findViewById(R.id.rlchangepwd));
        Change_Pwd_Activity change = (Change_Pwd_Activity) next(set);
        assertEquals(phone, text(AppTestSupport.root(change), R.id.changephone));
        type(change, R.id.changeold, "123456");
        type(change, R.id.changenew, "654321");
        click(change.findViewById(R.id.change_set));
        await("the password changed", change::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // After the change, the old password is refused with the wrong-credentials message.
        assertEquals("手机号或密码错误", login(phone, "123456").getMsg());
        LoginBean again = login(phone, "654321");
        assertNotNull(again.getData());
        // Stores the new login so the key used by logout and checked after it is current.
        store(again, phone);

        // The key is read before logout because logout empties it, as asserted below.
        String key = SharedPreferenceTool.getString(context, "my_key");
        click(set.findViewById(R.id.btn_out));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnright));
        assertEquals(LogInActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertFalse(Utils.getIsLogin(context));
        assertEquals("", SharedPreferenceTool.getString(context, "my_key"));
        // Polls the API with the old key until it answers "100", showing that logout ended the
        // session on the server.
        await("the session ended", () -> "100".equals(info(key, again.getData().getUser_unique()).getResult()));
    }

    @Test
    public void refusedPasswordChangeAndFeedback() throws Exception {
        Change_Pwd_Activity change = Robolectric.buildActivity(Change_Pwd_Activity.class).setup().get();
        type(change, R.id.changeold, "000000");
        type(change, R.id.changenew, "654321");
        click(change.findViewById(R.id.change_set));
        await("the server's answer", () -> "原密码错误".equals(lastToast()));
        assertFalse(change.isFinishing());
        // The refused change left the demo password working: logging in with it still gives result
        // "1".
        assertEquals("1", login(AppTestSupport.DEMO_PHONE, AppTestSupport.DEMO_PASSWORD).getResult());

        Msgback_Activity feedback = Robolectric.buildActivity(Msgback_Activity.class).setup().get();
        click(feedback.findViewById(R.id.msg_set));
        assertEquals("意见反馈内容不能为空", lastToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void settingsOnAnErrorStatusAndClosed() throws Exception {
        Utils.saveIsLogin(context, false); // pages listening for the login state reload now, not on the error answers
        AppTestSupport.apiAnswers(500);
        try {
            Change_Pwd_Activity change = Robolectric.buildActivity(Change_Pwd_Activity.class).setup().get();
            type(change, R.id.changeold, "123456");
            type(change, R.id.changenew, "654321");
            click(change.findViewById(R.id.change_set));
            Msgback_Activity feedback = Robolectric.buildActivity(Msgback_Activity.class).setup().get();
            type(feedback, R.id.etmsg, "物流很快，谢谢");
            click(feedback.findViewById(R.id.msg_set));
            ActivityController<Set_Activity> set = Robolectric.buildActivity(Set_Activity.class).setup();
            click(set.get().findViewById(R.id.btn_out));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btnright));
            // Waits until OkHttp has no call running; the looper is then drained so the
            // main-thread error callbacks run before the checks.
            await("the error answers", () -> API.okHttpClient.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(change.isFinishing() || feedback.isFinishing());
            // No progress dialog is left showing; BaseActivity.dialog is a static field, so one
            // check covers all the screens.
            assertFalse(BaseActivity.dialog != null && BaseActivity.dialog.isShowing());
            // Logout finishes the settings screen even when the server answers with errors.
            assertTrue(set.get().isFinishing());
            set.destroy();
            assertFalse(EventBus.getDefault().isRegistered(set.get()));
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
    }

    /** Registers a new phone through the API (code from the stand-in's SMS) and stores its login. */
    private String loginFresh() throws Exception {
        // "137" plus the random number zero-padded to 8 digits, e.g. 42 gives "13700000042", for a
        // new 11-digit phone on each run.
        String phone = String.format("137%08d", ThreadLocalRandom.current().nextInt(100000000));
        assertEquals("1", API.SERVICE.getAuthCode(phone, "1").execute().body().getResult());
        // The SMS code is read back from the server with lastCode, and the password is sent
        // through MD5Util.encrypt, as login below also does, so the two match.
        assertEquals("1", API.SERVICE.register(phone, server().lastCode(phone), MD5Util.encrypt("123456"))
                .execute().body().getResult());
        store(login(phone, "123456"), phone);
        return phone;
    }

    /**
     * Writes the keys that myInfo and the app read for the logged-in member, then sets the login
     * flag.
     */
    private void store(LoginBean bean, String phone) {
        SharedPreferenceTool.putString(context, "my_key", bean.getData().getUser_key());
        SharedPreferenceTool.putString(context, "my_unique", bean.getData().getUser_unique());
        SharedPreferenceTool.putString(context, "phone", phone);
        Utils.saveIsLogin(context, true);
    }

    private static LoginBean login(String phone, String password) throws Exception {
        return API.SERVICE.login(phone, MD5Util.encrypt(password)).execute().body();
    }

    private MyInfo myInfo() {
        return info(SharedPreferenceTool.getString(context, "my_key"), SharedPreferenceTool.getString(context, "my_unique"));
    }

    /**
     * Turns IOException into AssertionError, so a network failure fails the test and callers,
     * including the await lambdas, need not handle a checked exception.
     */
    private static MyInfo info(String key, String unique) {
        try {
            return API.SERVICE.getMyInfo(key, unique).execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fails unless the view is visible, so a hidden count field cannot pass on its text alone.
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    /**
     * Pre-order depth-first search returning the first view the predicate accepts, or null if none
     * does.
     */
    private static View find(View view, Predicate<View> what) {
        if (what.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) return found;
        }
        return null;
    }
}
