package com.jalmetor.usabuy;

import static com.jalmetor.usabuy.AppTestSupport.await;
import static com.jalmetor.usabuy.AppTestSupport.click;
import static com.jalmetor.usabuy.AppTestSupport.lastToast;
import static com.jalmetor.usabuy.AppTestSupport.replies;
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.usabuy.activity.order.BuyOtherActivity;
import com.jalmetor.usabuy.activity.order.GenerationBuyDetailActivity;
import com.jalmetor.usabuy.activity.order.OtherBuy_Activity;
import com.jalmetor.usabuy.activity.order.TransportMessageActivity;
import com.jalmetor.usabuy.activity.order.TransportOrderActivity;
import com.jalmetor.usabuy.activity.order.TransportOrderDetailActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.api.USAInterface;
import com.jalmetor.usabuy.entity.OrderTransportBean;
import com.jalmetor.usabuy.entity.TransportOrderDetailBean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import okhttp3.ResponseBody;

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
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Transport orders, agent-buy orders and WeChat pay, as the demo account. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Holds the controllers in the order start built them; idle() reverses the list and closes
     * them, so the newest screen closes first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Only some tests register this recorder on the default bus, and idle() unregisters it only
     * when it is registered.
     */
    private final Recorder events = new Recorder();
    private Context app;

    /** Every MessageEvent posted, with what the probe reads at that moment. */
    public static class Recorder {
        /**
         * Each entry is the event's text followed by whatever probe returned when the event
         * arrived.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * The default probe returns an empty string, so entries hold only the event text unless a
         * test replaces the probe.
         */
        Supplier<String> probe = () -> "";

        /**
         * EventBus calls this for each MessageEvent posted while the recorder is registered.
         */
        @Subscribe
        public void on(MessageEvent event) {
            // The probe is read at delivery, so the entry captures the screen as it stood when the
            // event arrived, not when the test reads the list.
            seen.add(event + probe.get());
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // key() and unique() later read my_key and my_unique from this application's preferences
        // for the direct API calls.
        AppTestSupport.loginDemo(app);
    }

    @After
    public void idle() {
        // Waits for in-flight OkHttp calls first, so that no reply reaches a screen after its
        // controller has been closed.
        await("the last replies", () -> API.okHttpClient.dispatcher().runningCallsCount() == 0);
        if (EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
        // Reversing in place is harmless because JUnit builds a new instance, and so a new list,
        // for each test.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            c.close();
        }
        // Runs the main-looper work that the closing screens posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void transportOrdersByStateDetailCarrierTrackPhotosInspectionAndReturn() throws Exception {
        FragmentActivity orders = (FragmentActivity) start(new Intent(app, TransportOrderActivity.class));
        // The counts are for states 0 to 4 in order; checkTabs also leaves each list loaded.
        checkTabs(orders, 10, 3, 4, 3, 3);
        ListView all = tab(orders, 0);
        // Selecting row 9, the last of a ten-row first page, puts the list at its bottom so that
        // the upward drag triggers load-more instead of refresh.
        all.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        drag((View) all.getParent(), -200);
        await("page 2", () -> all.getCount() == 13);
        // Thirteen distinct order ids prove that the second page appended three new orders and
        // repeated none from page 1.
        assertEquals(13, IntStream.range(0, 13).mapToObj(i ->
                ((OrderTransportBean.DataBean.OrderExpressListBean) all.getItemAtPosition(i)).getOrder_id()).distinct().count());

        Activity detail = openRow(orders, all, "1004");
        await("the order", () -> visibleTexts(root(detail)).contains("ZY88001004"));
        assertTrue(visibleTexts(root(detail)).contains("待付款"));
        // Picks the second carrier; the picker lists three, and the asserts require result code
        // 666 from it.
        Activity carriers = pick(detail, R.id.zhuanyun_type, R.id.orders_list, 1);
        assertEquals(3, ((ListView) carriers.findViewById(R.id.orders_list)).getCount());
        assertEquals(666, shadowOf(carriers).getResultCode());
        assertEquals("美速标准线", text(detail, R.id.zhuanyun_info));
        // The two price fields are checked as one joined string.
        assertEquals("140.00", text(detail, R.id.price_first) + text(detail, R.id.price_second));
        // Reading the order back from the server shows the carrier choice was stored, not only
        // displayed.
        assertEquals("美速标准线", detail("1004").getOrders().getExpress_name());

        click(detail.findViewById(R.id.express_info_rl));
        Activity track = next(detail);
        ListView events = track.findViewById(R.id.listview);
        // The expected row count comes from the same tracking call, made directly with an empty
        // last argument.
        int tracked = API.SERVICE.getMemberOrderExpressDetail(key(), unique(), "1004", "").execute().body().getData().getExpress_list().size();
        await("the tracking events", () -> events.getCount() == tracked);
        assertTrue(visibleTexts(events.getChildAt(0)).contains("已选择转运方式：美速标准线"));

        click(detail.findViewById(R.id.check_express));
        Activity inspection = next(detail);
        click(inspection.findViewById(R.id.orders_submit));
        await("the inspection request", inspection::isFinishing);
        // After the inspection request, the server reports status "1" and the detail disables its
        // inspection entry.
        assertEquals("1", detail("1004").getCang_info().getInspection_status());
        assertFalse(detail.findViewById(R.id.check_express).isEnabled());

        Activity other = openRow(orders, all, "1007");
        await("the order", () -> visibleTexts(root(other)).contains("ZY88001007"));
        click(other.findViewById(R.id.checkimg));
        Activity photos = next(other);
        // Order 1007 has two photos, and the viewer opens on the second one, index 1.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.orders_pager)).getCurrentItem());
        assertEquals("2/2", text(photos, R.id.orders_indicator));
        click(other.findViewById(R.id.return_express));
        Activity ret = next(other);
        click(ret.findViewById(R.id.orders_submit));
        await("the return request", ret::isFinishing);
        assertEquals("1", detail("1007").getCang_info().getReturn_status());
        assertFalse(other.findViewById(R.id.return_express).isEnabled());

        // An order with an inspection photo but no weigh photo: the viewer opens at that photo.
        AppTestSupport.apiAnswers(-1);
        // From here on, the app's service blanks every weigh_image value in the replies, so order
        // 1007 keeps only its inspection photo.
        API.SERVICE = rewriting("\"weigh_image\":\"[^\"]*\"", "\"weigh_image\":\"\"");
        try {
            Activity checked = start(new Intent(app, TransportOrderDetailActivity.class).putExtra("order_id", "1007"));
            await("the order", () -> visibleTexts(root(checked)).contains("ZY88001007"));
            click(checked.findViewById(R.id.checkimg));
            Intent viewer = shadowOf(checked).getNextStartedActivity();
            // The viewer gets a one-picture list and starts at index 0.
            assertEquals(1, ((List<?>) viewer.getSerializableExtra("piclist")).size());
            assertEquals(0, viewer.getIntExtra("current", -1));
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
    }

    @Test
    public void buyOrdersByStateThenFreightPayAndInspectionOfAnOrderInTheWarehouse() throws Exception {
        FragmentActivity orders = (FragmentActivity) start(new Intent(app, BuyOtherActivity.class));
        checkTabs(orders, 6, 2, 2, 1, 1);
        // This broadcast carries order id 2003, and the resulting start is read from the
        // application's shadow rather than from an activity's.
        app.sendBroadcast(new Intent("cn.com.usabuy.buyother").putExtra("id", "2003"));
        shadowOf(Looper.getMainLooper()).idle();
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await("the order", () -> visibleTexts(root(detail)).contains("DG88002003"));
        // A second broadcast reloads the detail; the test waits for the calls to finish and drains
        // the looper before checking that the order still shows.
        app.sendBroadcast(new Intent("cn.com.usabuy.sss"));
        await("the order reloaded", () -> API.okHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(root(detail)).contains("DG88002003"));

        // Choosing a carrier and an address comes before the enabled check on the freight pay
        // button.
        pick(detail, R.id.zhuanyun_type, R.id.orders_list, 0);
        pick(detail, R.id.linear_edit, R.id.lv_address, 0);

        assertTrue(detail.findViewById(R.id.btn_zhuan_pay).isEnabled());
        click(detail.findViewById(R.id.btn_zhuan_pay));
        Activity pay = next(detail);
        // The amount due comes from the freight pay call for type "express" and order 2003.
        String due = API.SERVICE.getTransportPay(key(), unique(), "express", "2003").execute().body().getData().getOrder_price();
        await("the freight due", () -> due.equals(text(pay, R.id.orders_item_price)));
        click(pay.findViewById(R.id.orders_submit));
        // The submit eventually starts another activity; next(pay) launches it, and its toast and
        // the unchanged order status 2 show that the payment did not complete.
        await("WeChat to answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", lastToast());
        assertEquals("2", detail("2003").getOrders().getOrder_status());

        assertTrue(detail.findViewById(R.id.linear_open_box).isEnabled());
        click(detail.findViewById(R.id.linear_open_box));
        Activity inspection = next(detail);
        click(inspection.findViewById(R.id.orders_submit));
        await("the inspection request", inspection::isFinishing);
        // A fresh detail screen loads the order again, so the inspection status shown comes from
        // the server.
        Activity reopened = start(new Intent(app, GenerationBuyDetailActivity.class).putExtra("id", "2003"));
        await("the order", () -> visibleTexts(root(reopened)).contains("验货中"));
    }

    @Test
    public void anErrorStatusShowsTheNoNetworkPanel() throws Exception {
        // With this setting, both screens below are expected to show the none_net panel, and no
        // dialog is left open.
        AppTestSupport.apiAnswers(500);
        try {
            Activity track = start(new Intent(app, TransportMessageActivity.class).putExtra("id", "1004"));
            Activity buy = start(new Intent(app, GenerationBuyDetailActivity.class).putExtra("id", "2003"));
            // The loop waits for each screen in turn; both screens were started before the loop.
            for (Activity screen : new Activity[] {track, buy}) {
                await("the error answer", () -> screen.findViewById(R.id.none_net).getVisibility() == View.VISIBLE);
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
    }

    @Test
    public void weChatPayNotPaidLeavesTheOrderUnpaid() throws Exception {
        // Registering before the pay screen opens lets the test assert that the whole flow posts
        // no event.
        EventBus.getDefault().register(events);
        Activity pay = start(new Intent(app, OtherBuy_Activity.class).putExtra("id", "2001"));
        await("what is due", () -> text(pay, R.id.orders_item_price).length() > 0);
        click(pay.findViewById(R.id.orders_submit));
        await("WeChat to answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent answer = shadowOf(pay).peekNextStartedActivity();
        // The started activity carries a prepay id beginning with "wx".
        assertTrue(answer.getStringExtra(PayResp.EXTRA_PREPAY_ID).startsWith("wx"));
        Activity result = next(pay);
        assertTrue(result.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", lastToast());
        // After the WeChat result screen finishes itself, the pay screen stays open, nothing is
        // posted, and the direct pay call still returns "1".
        assertFalse(pay.isFinishing());
        assertEquals("[]", events.seen.toString());
        assertEquals("1", API.SERVICE.getmemberOrderBuyPay(key(), unique(), "2001").execute().body().getResult());
    }

    @Test
    public void weChatPaidClosesThePayScreenAndMarksTheOrderPaid() throws Exception {
        Activity detail = start(new Intent(app, TransportOrderDetailActivity.class).putExtra("order_id", "1005"));
        await("the order", () -> visibleTexts(root(detail)).contains("ZY88001005"));
        click(detail.findViewById(R.id.pay));
        Activity pay = next(detail);
        String due = API.SERVICE.getTransportPay(key(), unique(), "express", "1005").execute().body().getData().getOrder_price();
        await("what is due", () -> due.equals(text(pay, R.id.orders_item_price)));

        // The probe appends the detail screen's status text, so each entry shows the status as it
        // stood when the event arrived.
        events.probe = () -> " " + text(detail, R.id.status);
        EventBus.getDefault().register(events);
        // Starts the WeChat result screen directly with type 5 and error code 0 as extras, and
        // asserts that the pay and detail screens both finish afterwards.
        start(new Intent(app, WXPayEntryActivity.class).putExtra(BaseResp.EXTRA_TYPE, 5).putExtra(BaseResp.EXTRA_ERR_CODE, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertTrue(events.seen.toString(), events.seen.contains("TRANSPORT_PAY 已付款"));
        assertTrue(detail.isFinishing());
    }

    /** Transport orders: an error status on the first load, a failed load-more, refresh and reload after a payment. */
    @Test
    public void transportListRecoversFromFailedLoads() throws Exception {
        AppTestSupport.apiAnswers(500);
        try {
            FragmentActivity orders = (FragmentActivity) start(new Intent(app, TransportOrderActivity.class));
            // replies() comes before the dialog check so that the failed first load has been
            // handled.
            replies();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ListView all = tab(orders, 0);
            AppTestSupport.apiAnswers(-1);
            // Pulling down 300 px with the list at its top triggers a refresh, and it loads the
            // ten-row first page.
            drag((View) all.getParent(), 300);
            await("page 1", () -> all.getCount() == 10);

            // With the answers set to 0, both the load-more and the refresh that follow fail;
            // atRest checks that the pull frame returns to rest.
            AppTestSupport.apiAnswers(0);
            all.setSelection(9);
            shadowOf(Looper.getMainLooper()).idle();
            drag((View) all.getParent(), -200);
            await("the failed load-more to end", () -> atRest(all));
            all.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
            drag((View) all.getParent(), 300);
            await("the failed refresh to end", () -> atRest(all));

            EventBus.getDefault().post(MessageEvent.PAY);
            replies();
            // The reload that a PAY event starts also fails, leaving the list empty rather than
            // keeping the old rows.
            assertEquals(0, all.getCount());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
    }

    /** Agent-buy orders: a tab's view made again lists its orders once; a failed reload after a payment leaves no rows. */
    @Test
    public void buyListOnceOnANewViewAndEmptyAfterAFailedReload() throws Exception {
        FragmentActivity orders = (FragmentActivity) start(new Intent(app, BuyOtherActivity.class));
        await("tab 0", () -> tab(orders, 0).getAdapter() != null && tab(orders, 0).getCount() == 6);
        Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.orders_pager + ":0");
        // Detaching and attaching the page rebuilds its view; six rows rather than twelve show the
        // orders were listed once.
        orders.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        orders.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ListView all = tab(orders, 0);
        replies();
        assertEquals(6, all.getCount());

        AppTestSupport.apiAnswers(0);
        try {
            // OTHER_PAY triggers a reload that fails under the answers set to 0, and the list is
            // left with no rows.
            EventBus.getDefault().post(MessageEvent.OTHER_PAY);
            replies();
            assertEquals(0, all.getCount());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
    }

    /** The pull frame around the list shows neither its refresh nor its load-more bar. */
    private static boolean atRest(ListView lv) {
        ViewGroup frame = (ViewGroup) lv.getParent();
        // The frame's first child is the pull header; at rest the list sits at top 0 and the
        // header shows "下拉刷新".
        return lv.getTop() == 0 && "下拉刷新".equals(((TextView) frame.getChildAt(0)).getText().toString());
    }

    /** Each state tab lists as many orders as the demo has in that state, each showing that state. */
    private static void checkTabs(FragmentActivity orders, int... counts) {
        TabLayout tabs = orders.findViewById(R.id.orders_tabs);
        // Tabs are the children of the TabLayout's first child, and they are clicked from state 4
        // down to 0.
        for (int state = 4; state >= 0; state--) {
            click(((ViewGroup) tabs.getChildAt(0)).getChildAt(state));
            ListView lv = tab(orders, state);
            int count = counts[state];
            await("tab " + state, () -> lv.getAdapter() != null && lv.getCount() == count);
            // State 0 lists every state, so only tabs 1 to 4 check that each laid-out row shows
            // that tab's title as its status.
            for (int i = 0; i < lv.getChildCount() && state > 0; i++) {
                assertEquals(tabs.getTabAt(state).getText(), text(lv.getChildAt(i), R.id.orders_item_status));
            }
        }
    }

    private static ListView tab(FragmentActivity orders, int state) {
        // The tag "android:switcher:<pager id>:<position>" is how FragmentPagerAdapter names its
        // page fragments.
        return (ListView) orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.orders_pager + ":" + state)
                .getView().findViewById(R.id.listview);
    }

    /** Taps the entry, then that row of the list in the picker it opens, hands the answer back and returns the picker. */
    private Activity pick(Activity detail, int entry, int list, int row) throws Exception {
        click(detail.findViewById(entry));
        // The request is captured before next() consumes the started intent, because receiveResult
        // matches the result to this request.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        Activity picker = next(detail);
        ListView lv = picker.findViewById(list);
        await("the choices", () -> lv.getAdapter() != null && lv.getCount() > row);
        // The row index is also passed as the item id.
        lv.performItemClick(lv.getChildAt(row), row, row);
        await("the choice to be stored", picker::isFinishing);
        // The result is delivered by hand, since each controller is built on its own and nothing
        // passes the picker's result back to the detail.
        shadowOf(detail).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Taps the order's row in the list and returns the detail screen it opens. */
    private Activity openRow(FragmentActivity orders, ListView all, String orderNumberEnd) throws Exception {
        // Selecting each position lays its row out; the child index is relative, e.g. position 12
        // with first visible 8 is child 4.
        for (int i = 0; i < all.getCount(); i++) {
            all.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = all.getChildAt(i - all.getFirstVisiblePosition());
            if (text(row, R.id.orders_item_number).endsWith(orderNumberEnd)) {
                all.performItemClick(row, i, i);
                return next(orders);
            }
        }
        // Reached only when no row's number ends with the given text.
        throw new AssertionError("no row for " + orderNumberEnd);
    }

    /** A finger pulling the view by dy pixels (negative: upwards). */
    private static void drag(View view, int dy) {
        // The gesture starts at the view's centre.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Each of the eight moves is 10 ms apart and adds dy/8 in integer arithmetic, e.g. dy
            // 300 gives 37 at step 1 and 300 at step 8.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy / 8, 0));
        }
        // The up event lands at the full dy, 90 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Activity start(Intent intent) throws Exception {
        // A null intent means the expected start never happened; the assert names that instead of
        // failing with a NullPointerException.
        assertNotNull("nothing started", intent);
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call launches the next
        // pending start.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The app's API with each answer's text rewritten by the pattern. */
    private static USAInterface rewriting(String regex, String replacement) {
        // The service uses the app's base URL and a copy of its OkHttp client, with one extra
        // interceptor.
        return new Retrofit.Builder().baseUrl(API.BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .client(API.okHttpClient.newBuilder().addInterceptor(chain -> {
                    okhttp3.Response answer = chain.proceed(chain.request());
                    // string() reads the whole body, and the pattern is replaced across all of its
                    // text.
                    String body = answer.body().string().replaceAll(regex, replacement);
                    // The rewritten text becomes a new body with the reply's original content
                    // type.
                    return answer.newBuilder().body(ResponseBody.create(answer.body().contentType(), body)).build();
                }).build()).build().create(USAInterface.class);
    }

    private String key() {
        return SharedPreferenceTool.getString(app, "my_key");
    }

    private String unique() {
        return SharedPreferenceTool.getString(app, "my_unique");
    }

    private TransportOrderDetailBean.DataBean detail(String id) throws Exception {
        // Reads the order straight from the server, bypassing any screen, so asserts can check
        // stored state.
        return API.SERVICE.getTransportOrderDetail(key(), unique(), id).execute().body().getData();
    }
}
