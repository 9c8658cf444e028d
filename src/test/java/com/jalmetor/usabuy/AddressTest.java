/*
 * Drives the shipping-address screens, the address picker for an order and the transfer-warehouse
 * screens under Robolectric, against the server that AppTestSupport.server() starts. Each step is
 * checked on screen and again through direct API calls. Every activity is built by start, either
 * from an explicit intent or, through next, from the intent the previous screen asked for. Its
 * controller is kept in opened so that idle can close them newest first after each test. setUp
 * logs the demo account in first, so key() and unique() return the credentials that addresses()
 * and orderAddress() send. Tests that switch every API call to an HTTP error with apiAnswers(500)
 * switch back with apiAnswers(-1) in a finally block, so a failed assertion cannot leave later
 * steps on error answers.
 */
package com.jalmetor.usabuy;

import static com.jalmetor.usabuy.AppTestSupport.await;
import static com.jalmetor.usabuy.AppTestSupport.click;
import static com.jalmetor.usabuy.AppTestSupport.lastToast;
import static com.jalmetor.usabuy.AppTestSupport.root;
import static com.jalmetor.usabuy.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.usabuy.activity.AddressChooseActivity;
import com.jalmetor.usabuy.activity.ShippingAddressActivity;
import com.jalmetor.usabuy.activity.TransferInfoActivity;
import com.jalmetor.usabuy.activity.TransferInstructionActivity;
import com.jalmetor.usabuy.activity.home.FrActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressBean;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Addresses, an order's delivery address, the transfer warehouse. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Controllers of the activities built through start in the current test, in start order; ones
     * built directly with Robolectric.buildActivity are not added and must be closed by the test
     * itself.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Context app;

    /**
     * Runs before each test: the server is started if needed, then the demo login's key and unique
     * are written to shared preferences, where both the screens and key()/unique() read them.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.loginDemo(app);
    }

    @After
    public void idle() {
        // Waits until no OkHttp call is running, so every reply has been handled before the
        // activities it would call back into are closed.
        await("the last replies", () -> API.okHttpClient.dispatcher().runningCallsCount() == 0);
        // Closing in reverse start order tears down a screen before the one that opened it.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            c.close();
        }
        // Runs whatever the closes posted to the main looper, so nothing is left queued for the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addEditSetDefaultAndDeleteAnAddress() throws Exception {
        // The count before adding doubles as the index the new address is expected at: with 3
        // addresses on the server the added one is read back as addresses().get(3).
        int before = addresses().size();
        Activity list = start(new Intent(app, ShippingAddressActivity.class));
        ListView lv = list.findViewById(R.id.lv_address);
        // The adapter is set only once the list reply is handled, so both conditions are needed
        // before rows can be used.
        await("the address list", () -> lv.getAdapter() != null && lv.getCount() == before);

        click(list.findViewById(R.id.tv_add_new));
        // next builds the screen that the list asked to start, which is the add form checked by
        // its visible title.
        Activity add = next(list);
        assertTrue(visibleTexts(root(add)).contains("地址新增"));
        ((EditText) add.findViewById(R.id.et_name)).setText("赵测试");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13712345678");
        ((EditText) add.findViewById(R.id.et_address)).setText("科技园路1号");
        click(add.findViewById(R.id.tv_city));
        // Tapping the city field opens a PopupWindow holding three WheelViews; the application
        // shadow returns the latest popup so its content can be reached.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wv_province)).setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.wv_city)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.wv_area)).setCurrentItem(2);
        // Confirming writes the three wheel choices into tv_city joined with '-', which is the
        // form checked next.
        click(picker.findViewById(R.id.tv_ok));
        assertEquals("广东省-深圳市-南山区", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        click(add.findViewById(R.id.tv_save));
        // Finishing is how the form signals a successful save, so the server is read only after
        // it.
        await("the address to be added", add::isFinishing);
        AddressBean.DataBean.Address stored = addresses().get(before);
        // line joins six fields with '|' so one assertion covers them all; province, city and area
        // come back as names, not codes.
        assertEquals("赵测试|13712345678|广东省|深圳市|南山区|科技园路1号", line(stored));
        await("the list to reload", () -> lv.getCount() == before + 1);

        // row turns an adapter position into a child index, so the new row must be on screen for
        // its edit button to be found.
        click(row(lv, before).findViewById(R.id.tv_edit));
        Activity edit = next(list);
        assertEquals("赵测试", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("广东省-深圳市-南山区", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("科技园路2号");
        // An error status keeps the screen open with the loading closed, and a default stays.
        AppTestSupport.apiAnswers(500);
        // The finally block restores normal answers even when an assertion inside fails.
        try {
            click(edit.findViewById(R.id.tv_save));
            // With an error reply the form stays open, so the closing of the latest dialog, the
            // loading indicator, is what marks the reply as handled.
            await("the loading to close", () -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(edit.isFinishing());
            // A default change sent while errors are answered must leave is_default unchanged on
            // the server, which the check after the block confirms.
            click(row(lv, before).findViewById(R.id.cb_default));
            await("the loading to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        assertEquals("0", addresses().get(before).getIs_default());
        // The second save runs with normal answers again, so this time the form finishes.
        click(edit.findViewById(R.id.tv_save));
        await("the address to be edited", edit::isFinishing);
        assertEquals("科技园路2号", addresses().get(before).getAddress());
        await("the edited row", () -> visibleTexts(row(lv, before)).contains("科技园路2号"));

        // is_default is kept as the string "1" or "0"; setting the new row as default must clear
        // the flag on the first address.
        click(row(lv, before).findViewById(R.id.cb_default));
        await("the new default", () -> ((CheckBox) row(lv, before).findViewById(R.id.cb_default)).isChecked());
        assertEquals("1", addresses().get(before).getIs_default());
        assertEquals("0", addresses().get(0).getIs_default());

        View row = row(lv, before);
        // Vertical middle of the row in list coordinates, so both gestures land on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        // A 300 px leftward swipe starting 10 px from the right edge slides the row to uncover its
        // delete control, and the tap 20 px from the right edge then hits that control.
        swipe(lv, lv.getWidth() - 10, y, -300);
        swipe(lv, lv.getWidth() - 20, y, 0);
        // The row count drops back to the starting count only after the delete reply has been
        // handled and the list reloaded.
        await("the row to go", () -> lv.getCount() == before);
        assertEquals(before, addresses().size());
        assertFalse(visibleTexts(lv).contains("赵测试"));
    }

    @Test
    public void emptyFieldsAreRefusedAndNothingIsSent() throws Exception {
        int before = addresses().size();
        Activity list = start(new Intent(app, ShippingAddressActivity.class));
        click(list.findViewById(R.id.tv_add_new));
        Activity add = next(list);
        // Each case holds name, phone, address and the expected toast, with exactly one field left
        // blank; the phone case uses a single space, so whitespace alone must count as empty.
        String[][] cases = {{"", "13712345678", "路1号", "收货人姓名不能为空"},
                {"钱测试", " ", "路1号", "联系电话不能为空"}, {"钱测试", "13712345678", "", "详细地址不能为空"}};
        for (String[] c : cases) {
            ((EditText) add.findViewById(R.id.et_name)).setText(c[0]);
            ((EditText) add.findViewById(R.id.et_phone)).setText(c[1]);
            ((EditText) add.findViewById(R.id.et_address)).setText(c[2]);
            click(add.findViewById(R.id.tv_save));
            // The toast is read right after the click because validation shows it before any
            // request is made.
            assertEquals(c[3], lastToast());
            assertFalse(add.isFinishing());
        }
        // A pause and a looper run give any request that had been sent time to reach the server
        // before the count is compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, addresses().size());
    }

    @Test
    public void choosingAnAddressSetsItOnTheOrder() throws Exception {
        // The id extra is the order that gets the chosen address; orderAddress reads the same
        // order back from the server.
        Activity choose = start(new Intent(app, AddressChooseActivity.class).putExtra("id", "2002"));
        ListView lv = choose.findViewById(R.id.lv_address);
        await("the addresses", () -> lv.getAdapter() != null && lv.getCount() >= 2);
        // The expected values are taken from the adapter's second item, so the test holds whatever
        // addresses the server returns.
        AddressBean.DataBean.Address pick = (AddressBean.DataBean.Address) lv.getAdapter().getItem(1);
        lv.performItemClick(row(lv, 1), 1, 1);
        await("the choice to be stored", choose::isFinishing);

        // The picker finishes with result code 100 and returns name, tel and add extras.
        assertEquals(100, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(pick.getName(), result.getStringExtra("name"));
        assertEquals(pick.getTelete(), result.getStringExtra("tel"));
        // The full address is province, city, area and street joined with no separator, the same
        // string the order detail must hold after its name.
        String full = pick.getProvince_id() + pick.getCity_id() + pick.getArea_id() + pick.getAddress();
        assertEquals(full, result.getStringExtra("add"));
        assertEquals(pick.getName() + full, orderAddress("2002"));
    }

    @Test
    public void transferInstructionsUntilTurnedOffThenTheWarehouseAddress() throws Exception {
        // Setting isShow to true makes the transfer tile open the instructions screen first.
        app.getSharedPreferences("isShow", Context.MODE_PRIVATE).edit().putBoolean("isShow", true).commit();
        FrActivity main = (FrActivity) start(new Intent(app, FrActivity.class));
        // The transport tile sits in the home fragment's view, not directly in the activity
        // layout.
        View tile = main.getSupportFragmentManager().findFragmentById(R.id.home_fragment).getView().findViewById(R.id.transport);
        click(tile);
        Activity instructions = next(main);
        assertTrue(instructions instanceof TransferInstructionActivity);

        click(instructions.findViewById(R.id.cb_no_more));
        // Ticking the box clears the flag at once, before the next button is pressed.
        assertFalse(app.getSharedPreferences("isShow", Context.MODE_PRIVATE).getBoolean("isShow", true));
        click(instructions.findViewById(R.id.btn_next));
        Activity info = next(instructions);
        assertTrue(info instanceof TransferInfoActivity);
        // The suite number shown in the warehouse address is the account's last name, so it is
        // read from the API to build the expected text.
        String user = API.SERVICE.getTransferInfo(key(), unique()).execute().body().getData().getLast_name();
        await("the warehouse address", () -> visibleTexts(root(info)).contains(user));
        String shown = visibleTexts(root(info));
        // Street, suite and postal code must all be visible; the whole visible text is the failure
        // message.
        assertTrue(shown, shown.contains("1500 NE Industrial Ave") && shown.contains("Suite " + user) && shown.contains("97230"));

        click(info.findViewById(R.id.tv_finish));
        assertTrue(info.isFinishing());
        // Finishing the info screen must also finish the instructions screen below it, as the
        // assertion message states.
        assertTrue("the broadcast closes the instructions", instructions.isFinishing());

        click(tile);
        // With isShow now false, the same tile goes straight to the info screen.
        assertTrue(next(main) instanceof TransferInfoActivity);
    }

    @Test
    public void serverErrorsShowNoNetworkAndPullsWaitForTheirReply() throws Exception {
        // An array lets the await lambda read activities assigned inside the try block.
        Activity[] failed = new Activity[2];
        AppTestSupport.apiAnswers(500);
        try {
            failed[0] = start(new Intent(app, AddressChooseActivity.class).putExtra("id", "2002"));
            failed[1] = start(new Intent(app, TransferInfoActivity.class));
            // Both screens must show their no-network view after the error replies are handled.
            await("the no-network views", () -> failed[0].findViewById(R.id.none_net).getVisibility() == View.VISIBLE
                    && failed[1].findViewById(R.id.none_net).getVisibility() == View.VISIBLE);
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        // The loading dialog must be closed as well, not left over the no-network view.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Built directly and not through start, so it is closed by hand here and not in idle.
        ActivityController<ShippingAddressActivity> manage = Robolectric.buildActivity(ShippingAddressActivity.class).setup();
        for (Activity screen : new Activity[] {failed[0], manage.get()}) {
            ListView lv = screen.findViewById(R.id.lv_address);
            View frame = screen.findViewById(R.id.ptr_frame);
            // pull leaves the looper unrun, so the header still shows its refreshing text for the
            // check that follows.
            pull(frame);
            assertTrue(visibleTexts(frame).contains("正在刷新"));
            // Waiting for both the rows and the header's pull-down text means the refresh has
            // finished and the header has reset.
            await("the addresses", () -> lv.getCount() >= 2 && visibleTexts(frame).contains("下拉刷新"));
            // A successful pull must hide the no-network view that the earlier error left visible.
            assertEquals(View.GONE, screen.findViewById(R.id.none_net).getVisibility());
        }
        manage.pause().stop().destroy();
        // After destroy the screen must no longer be registered with EventBus.
        assertFalse(EventBus.getDefault().isRegistered(manage.get()));
    }

    private Activity start(Intent intent) throws Exception {
        // The message covers next finding no started activity, when the intent is null.
        assertNotNull("nothing started", intent);
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each call moves on to the next
        // screen started.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static View row(ListView lv, int position) {
        // getChildAt counts only visible children: with position 5 and first visible 2 it reads
        // child 3, and an off-screen position yields null.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** A finger put down at (x, y) and moved dx sideways before lifting; dx 0 is a tap. */
    private static void swipe(View list, float x, float y, int dx) {
        // All events share one down time, as one gesture; each event time is 10 ms after the
        // previous.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            // Six moves spread dx evenly: for dx -300, x moves 50 px left each step; integer
            // division rounds each step toward zero.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + i * dx / 6, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Running the looper lets the list act on the gesture before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling the view down from near its top; the looper is left to run later. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Four moves of 75 px take the finger from y 20 down to y 320, where it lifts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + i * 75, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 320, 0));
    }

    private String key() {
        return SharedPreferenceTool.getString(app, "my_key");
    }

    private String unique() {
        return SharedPreferenceTool.getString(app, "my_unique");
    }

    private List<AddressBean.DataBean.Address> addresses() throws Exception {
        // Reads the list straight from the server with the current login, independent of what the
        // screen shows.
        return API.SERVICE.getAddressList(key(), unique()).execute().body().getData().getAddress_list();
    }

    private String orderAddress(String id) throws Exception {
        com.jalmetor.usabuy.entity.MyOrderBuyDetail.DataBean.AddressInfoBean a =
                API.SERVICE.myOrderBuyDetail(key(), unique(), id).execute().body().getData().getAddress_info();
        // Name and address joined with no separator, matching how the choose test builds its
        // expected string.
        return a.getName() + a.getAddress();
    }

    private static String line(AddressBean.DataBean.Address a) {
        // Province, city and area ids are included so one string compares the whole stored
        // address.
        return a.getName() + "|" + a.getTelete() + "|" + a.getProvince_id() + "|" + a.getCity_id() + "|"
                + a.getArea_id() + "|" + a.getAddress();
    }
}
