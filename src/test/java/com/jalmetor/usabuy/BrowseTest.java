/*
 * Drives the browsing screens under Robolectric against the server from AppTestSupport.server():
 * the home page, the guide tab and its category pages, a shop's detail, the in-app browser and the
 * wish list. Screens are built with Robolectric.buildActivity, or a fragment is put alone in a
 * bare FragmentActivity by host and rebuilt by remake. drag and tap synthesize gestures, after
 * which await or replies run the main looper until the views or the server match. Checks compare
 * visible text, the intents a screen asked to start (started, next) and what direct API calls
 * return. Error paths switch every API call to one HTTP status or a network failure with
 * apiAnswers and restore normal answers in a finally block.
 */
package com.jalmetor.usabuy;

import static com.jalmetor.usabuy.AppTestSupport.await;
import static com.jalmetor.usabuy.AppTestSupport.click;
import static com.jalmetor.usabuy.AppTestSupport.loginDemo;
import static com.jalmetor.usabuy.AppTestSupport.next;
import static com.jalmetor.usabuy.AppTestSupport.replies;
import static com.jalmetor.usabuy.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmetor.usabuy.activity.MyWishListActivity;
import com.jalmetor.usabuy.activity.home.FrActivity;
import com.jalmetor.usabuy.activity.website.WebViewActivity;
import com.jalmetor.usabuy.activity.website.WebsiteDetailActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.LoginBean;
import com.jalmetor.usabuy.entity.MyWishBean.DataBean.WistListBean;
import com.jalmetor.usabuy.fragment.GuideFragment;
import com.jalmetor.usabuy.fragment.HomeFragment;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browsing: home, guide tab, shop detail, in-app browsing, wish list. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Field initializers run for each test instance, so every test reads the current application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String host;

    @Before
    public void setUp() {
        // The base URL minus its API path leaves the site root, so site and VPN pages are expected
        // at host + "/site/" + id and host + "/vpn/" + id.
        host = AppTestSupport.server().baseUrl().replace("/api/index.php/", "");
    }

    @After
    public void idle() {
        // Runs work left on the main looper so it does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home: figures, banner, order strips, shops; a pull down reloads; a notice opens its help panel. */
    @Test
    public void homeFillsRefreshesAndOpensNotices() throws Exception {
        loginDemo(app);
        FrActivity main = Robolectric.buildActivity(FrActivity.class).setup().get();
        // The home page is a fragment inside FrActivity, so its views are found through the
        // fragment's view.
        View home = main.getSupportFragmentManager().findFragmentById(R.id.home_fragment).getView();
        ViewGroup transport = home.findViewById(R.id.transport_order), buy = home.findViewById(R.id.buy_order),
                dots = home.findViewById(R.id.ly_dots);
        AdapterView<?> shops = home.findViewById(R.id.gridview);
        // The shop grid and the buy strip fill from separate replies, so both are waited for.
        await("home page", () -> shops.getAdapter() != null && buy.getChildCount() > 0);
        assertEquals("美国俄勒冈免税仓 5-8天", text(home, R.id.name) + " " + text(home, R.id.timenum));
        String members = text(home, R.id.servicenum);
        int rows = transport.getChildCount();
        // The member count must exceed 12860, the banner must have 3 dots, and both strips must
        // hold at least one order row besides the last one.
        assertTrue(Integer.parseInt(members) > 12860 && dots.getChildCount() == 3 && rows > 1 && buy.getChildCount() > 1);
        assertTrue(text(transport.getChildAt(0), R.id.trackingno).length() > 0);
        // The last child of each strip is its more row, whose only visible text is the same label
        // in both strips.
        assertEquals("查看更多 | 查看更多 |", visibleTexts(buy.getChildAt(buy.getChildCount() - 1)) + " "
                + visibleTexts(transport.getChildAt(rows - 1)));
        click(transport.getChildAt(rows - 1));
        started(main, "TransportOrderActivity");
        // The shop grid on home holds six shops.
        assertEquals(6, shops.getAdapter().getCount());
        assertEquals("枫松服饰 |", visibleTexts(shops.getChildAt(0)));

        // A new member joins; the pull reloads the figures without doubling rows or dots.
        API.SERVICE.thirdLogin("QQ", "home-" + System.nanoTime(), "", "n", "").execute();
        // The member just registered through the API should raise the shown count by exactly one;
        // dragging ptr_frame from y 20 to 300 is the pull-down that reloads.
        drag(home.findViewById(R.id.ptr_frame), 100, 20, 100, 300);
        await("reload", () -> !members.equals(text(home, R.id.servicenum)));
        assertEquals(Integer.parseInt(members) + 1, Integer.parseInt(text(home, R.id.servicenum)));
        // Unchanged row and dot counts show that the reload replaces the strips and the banner
        // instead of appending to them.
        assertTrue(rows == transport.getChildCount() && dots.getChildCount() == 3);

        click(home.findViewById(R.id.notice2));
        Activity help = next(main);
        String panel = visibleTexts(help.findViewById(R.id.linear_alll));
        assertTrue(panel.contains("代买订单"));
        // The visible text under linear_all's parent equals that of linear_alll, so that panel is
        // all that shows there.
        assertEquals(panel, visibleTexts((View) help.findViewById(R.id.linear_all).getParent()));
        click(help.findViewById(R.id.img_kefu));
        started(help, "ChatActivity");
    }

    /** Guide tab: tabs from the categories, all shops paged by a pull up, a category's brands and products. */
    @Test
    public void guideListsCategoriesShopsAndBrands() throws Exception {
        loginDemo(app);
        FrActivity main = Robolectric.buildActivity(FrActivity.class).setup().get();
        // Tapping the second tab shows the guide fragment, found by its container id.
        click(main.findViewById(R.id.tab2));
        Fragment guide = main.getSupportFragmentManager().findFragmentById(R.id.guide_fragment);
        TabLayout tabs = guide.getView().findViewById(R.id.tabLayout);
        // The six tabs come from the category reply, so they are awaited and not read at once.
        await("tabs", () -> tabs.getTabCount() == 6);
        assertEquals("全部 服饰鞋包", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());

        // The child fragments are the tab pages in tab order, so index 0 is the first tab and
        // index 1 the second.
        View all = guide.getChildFragmentManager().getFragments().get(0).getView(); // 全部
        AdapterView<?> grid = all.findViewById(R.id.gv_all_business);
        await("first page of shops", () -> grid.getAdapter().getCount() == 10);
        // Selecting the last of the ten shops puts the grid at its end, so the upward drag from y
        // 300 to 50 counts as a pull-up that loads the next page.
        grid.setSelection(9);
        drag(all, 100, 300, 100, 50);
        // The second page adds 2 shops, for 12 in all.
        await("second page of shops", () -> grid.getAdapter().getCount() == 12);

        View clothes = guide.getChildFragmentManager().getFragments().get(1).getView(); // 服饰鞋包
        AdapterView<?> brands = clothes.findViewById(R.id.lv_hot);
        await("brands", () -> brands.getAdapter() != null);
        assertEquals("红木牛仔 |", visibleTexts(brands.getChildAt(0)));
        assertTrue(visibleTexts(clothes.findViewById(R.id.lv_special)).contains("三合一冲锋衣 |"));
        assertTrue(visibleTexts(clothes.findViewById(R.id.lv_single)).contains("轻量缓震跑鞋 |"));
        // A tap 5 px inside the list's top-left corner lands on the first brand, whose id 101 is
        // passed to the detail screen.
        tap(brands, 5, 5);
        assertEquals("101", started(main, "WebsiteDetailActivity").getStringExtra("id"));
        AdapterView<?> recommended = clothes.findViewById(R.id.lv_recommend); // wider than the screen
        // Dragging 230 px leftwards scrolls the recommendations sideways, so the first child's
        // left edge goes negative.
        drag(recommended, 250, 20, 20, 20);
        assertTrue(recommended.getChildAt(0).getLeft() < 0);
    }

    /** Home: the page made again reloads once per broadcast. */
    @Test
    public void homeMadeAgainReloadsOncePerBroadcast() throws Exception {
        loginDemo(app);
        // The fragment is hosted alone so that remake can rebuild its view without the rest of
        // FrActivity.
        Fragment home = host(new HomeFragment());
        replies();
        // The view is rebuilt after the first load has finished, so the broadcast below runs
        // against the new view.
        remake(home);
        ViewGroup transport = home.getView().findViewById(R.id.transport_order);
        // The new view starts its own load; the row count is taken only after it is handled.
        replies();
        int rows = transport.getChildCount();
        assertTrue(rows > 1);
        // The broadcast action is the one the home page listens for to reload.
        app.sendBroadcast(new Intent("HomeActivity.ReceiveInfo"));
        replies();
        assertEquals(rows, transport.getChildCount());
    }

    /** Guide tab: failed pulls leave no stale cells or rows; pages and tabs made again show each entry once. */
    @Test
    public void guideFailedPullsAndViewsMadeAgain() throws Exception {
        loginDemo(app);
        Fragment guide = host(new GuideFragment());
        // The tab count is waited for because the category reply arrives on another thread.
        await("tabs", () -> ((TabLayout) guide.getView().findViewById(R.id.tabLayout)).getTabCount() == 6);
        FragmentManager pages = guide.getChildFragmentManager();
        Fragment all = pages.getFragments().get(0), clothes = pages.getFragments().get(1);
        AdapterView<?> grid = all.getView().findViewById(R.id.gv_all_business);
        await("first page of shops", () -> grid.getAdapter().getCount() == 10);
        grid.setSelection(9);
        drag(all.getView(), 100, 300, 100, 50);
        await("second page of shops", () -> grid.getAdapter().getCount() == 12);
        // Rebuilding the first page's view gives a new grid that must start empty and then hold
        // only the first page of 10, not the 12 loaded before.
        remake(all);
        AdapterView<?> again = all.getView().findViewById(R.id.gv_all_business);
        assertEquals(0, again.getCount());
        replies();
        assertEquals(10, again.getCount());

        AdapterView<?> brands = clothes.getView().findViewById(R.id.lv_hot);
        await("brands", () -> brands.getChildCount() > 0);
        // From here every call gets HTTP 500, so the pulls below fail.
        AppTestSupport.apiAnswers(500);
        try {
            drag(all.getView(), 100, 20, 100, 300);
            // A pull-down on each page sends a reload that fails.
            drag(clothes.getView(), 100, 20, 100, 300);
            replies();
            assertEquals(0, again.getCount());
            // After the failed replies neither the grid nor the brand list may keep its earlier
            // cells or rows.
            assertEquals(0, brands.getChildCount());
            // Rebuilding the whole guide while errors are answered must not leave tabs that break
            // the rebuild that follows.
            remake(guide);
            replies();
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        // With normal answers back, a fresh rebuild must show the six tabs once each.
        remake(guide);
        TabLayout tabs = guide.getView().findViewById(R.id.tabLayout);
        replies();
        assertEquals(6, tabs.getTabCount());
    }

    /** Shop detail: a VPN shop's detail with related shops; enter opens the site, the wall text its VPN page. */
    @Test
    public void shopDetailOpensSiteAndVpnPage() {
        // This detail screen runs without a login, since loginDemo is not called in this test.
        Activity detail = Robolectric.buildActivity(WebsiteDetailActivity.class,
                new Intent(app, WebsiteDetailActivity.class).putExtra("id", "3")).setup().get();
        View root = detail.getWindow().getDecorView();
        AdapterView<?> related = root.findViewById(R.id.gridview);
        await("shop detail", () -> related.getAdapter() != null);
        // The shown URL is the site root plus /site/ and the shop id.
        assertEquals("都市手袋 " + host + "/site/3", text(root, R.id.name) + " " + text(root, R.id.url));
        assertEquals(6, related.getAdapter().getCount());
        // The wall entry is shown for this shop.
        assertEquals(View.VISIBLE, root.findViewById(R.id.wall).getVisibility());

        click(root.findViewById(R.id.enter));
        Intent site = started(detail, "WebViewActivity");
        // The browser gets the site URL and the shop name as extras.
        assertEquals(host + "/site/3 都市手袋", site.getStringExtra("url") + " " + site.getStringExtra("urlName"));
        click(root.findViewById(R.id.wall));
        Activity vpn = next(detail);
        // The WebView shadow records the URL last loaded, here the shop's VPN page.
        assertEquals(host + "/vpn/3", shadowOf((WebView) vpn.findViewById(R.id.webView)).getLastLoadedUrl());

        // An error status, for a shop and for a brand, is shown as a failure.
        AppTestSupport.apiAnswers(500);
        try {
            // isHot false loads the shop as a shop and true loads it as a brand; both must fail
            // without finishing the screen.
            for (boolean hot : new boolean[] {false, true}) {
                Activity failed = Robolectric.buildActivity(WebsiteDetailActivity.class, new Intent(app,
                        WebsiteDetailActivity.class).putExtra("id", "3").putExtra("isHot", hot)).setup().get();
                // The failed call must have finished before the looper runs its handler.
                await("the error answer", () -> API.okHttpClient.dispatcher().runningCallsCount() == 0);
                idle();
                assertFalse(failed.isFinishing());
            }
            // Two toasts, one per failed load, since no other toast is shown earlier in this test.
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
    }

    /** In-app browsing: the menu adds the page to the wish list and copies its link; service; warehouse address. */
    @Test
    public void browsingAddsWishCopiesLinkAsksServiceAndShowsWarehouse() throws Exception {
        loginDemo(app);
        // The page opened in the browser; the wish and the chat must carry this same URL.
        String page = host + "/site/1";
        Activity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", page).putExtra("urlName", "枫松服饰")).setup().get();
        View root = web.getWindow().getDecorView();
        // The warehouse address comes from a reply, so its first line is waited for before the
        // panel is opened.
        await("warehouse address", () -> text(root, R.id.tv_address1).equals("1500 NE Industrial Ave"));
        click(root.findViewById(R.id.tv_meicang));
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_meicang).getVisibility());

        click(root.findViewById(R.id.img_more));
        // img_more opens a PopupWindow menu; copy puts the page URL on the system clipboard.
        click(menu().findViewById(R.id.linear_copy));
        assertEquals(page, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(root.findViewById(R.id.img_more));
        click(menu().findViewById(R.id.linear_join));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // nanoTime makes the wish name unique, so the entry read back cannot be one from an
        // earlier run.
        String name = "外套" + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.et_wish_name)).setText(name);
        click(dialog.findViewById(R.id.btn_right));
        await("wish added", () -> "已加入到我的心愿单".equals(AppTestSupport.lastToast()));
        // The first entry of page one is the newest wish, as the wish-list test shows with its
        // first row.
        WistListBean wish = wishes().get(0);
        assertEquals(name + " " + page, wish.getWish_name() + " " + wish.getWish_url());
        // An error status, then a failed network: loading and dialog close, a toast tells.
        for (int status : new int[] {500, 0}) {
            // Each pass opens a new join dialog, since the failed attempt must close the previous
            // one.
            click(root.findViewById(R.id.img_more));
            click(menu().findViewById(R.id.linear_join));
            Dialog join = ShadowDialog.getLatestDialog();
            ((EditText) join.findViewById(R.id.et_wish_name)).setText(name);
            // Clearing the toasts makes lastToast report only this attempt's failure.
            ShadowToast.reset();
            AppTestSupport.apiAnswers(status);
            try {
                click(join.findViewById(R.id.btn_right));
                // The latest dialog right after the click is the loading indicator shown over the
                // join dialog.
                Dialog loading = ShadowDialog.getLatestDialog();
                await("wish failure " + status, () -> !loading.isShowing() && !join.isShowing());
            } finally {
                AppTestSupport.apiAnswers(-1);
            }
            assertEquals("加入心愿单失败", AppTestSupport.lastToast());
        }

        click(root.findViewById(R.id.btn_to_person));
        // The service button opens the chat with type "3" and the page URL.
        Intent chat = started(web, "ChatActivity");
        assertEquals("3 " + page, chat.getStringExtra("type") + " " + chat.getStringExtra("url"));
    }

    /** Wish list: paged, open, swipe delete; picker mode from the chat's wish broadcast. */
    @Test
    public void wishListPagesOpensDeletesAndPicks() throws Exception {
        // A freshly registered member starts with an empty wish list, so the 12 wishes added next
        // are the only ones.
        LoginBean.DataBean user = API.SERVICE.thirdLogin("QQ", "wish-" + System.nanoTime(), "", "w", "").execute().body().getData();
        String key = user.getUser_key(), unique = user.getUser_unique();
        for (int i = 1; i <= 12; i++) {
            // Wishes point at /site/1 to /site/12 in order, so the newest, /site/12, lists first.
            API.SERVICE.joinMemberCollection(key, unique, host + "/site/" + i, "心愿" + i).execute();
        }
        SharedPreferenceTool.putString(app, "my_key", key);
        SharedPreferenceTool.putString(app, "my_unique", unique);
        // The new member's key and unique are stored as a login, so the screen loads that member's
        // list.
        Utils.saveIsLogin(app, true);

        MyWishListActivity list = Robolectric.buildActivity(MyWishListActivity.class).setup().get();
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.lv_mywish);
        // Ten wishes come per page.
        await("first page", () -> rows.getCount() == 10);
        ((ScrollView) list.findViewById(R.id.bottom_scroll)).fullScroll(View.FOCUS_DOWN);
        await("second page", () -> rows.getCount() == 12);

        // The first row is the newest wish, so it opens /site/12.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(host + "/site/12", started(list, "WebViewActivity").getStringExtra("url"));

        // Swipe the second row left, then tap its delete button where it slid in.
        int y = rows.getChildAt(1).getTop() + 10;
        // The drag goes from x 300 to 40 in quarters of 65 px (235, 170, 105, 40), with 2 px of
        // vertical drift.
        drag(rows, 300, y, 40, y + 2);
        tap(rows, rows.getWidth() - 20, y);
        // The second row held wish 11; once it is deleted the server's second entry is wish 10.
        await("row deleted", () -> rows.getCount() == 11);
        assertFalse(visibleTexts(rows).contains("心愿11"));
        assertEquals("心愿10", wishes().get(1).getWish_name());

        // This broadcast opens the wish list in picker mode; the package is set so it goes only to
        // this app.
        app.sendBroadcast(new Intent("cn.com.usabuy.mywish").setPackage(app.getPackageName()));
        idle();
        // The picker was started from the application context, so its intent is read from the
        // application's shadow.
        Intent pickerIntent = shadowOf(app).getNextStartedActivity();
        assertEquals("1", pickerIntent.getStringExtra("type"));
        MyWishListActivity picker = Robolectric.buildActivity(MyWishListActivity.class, pickerIntent).setup().get();
        AdapterView<?> pick = (AdapterView<?>) picker.findViewById(R.id.lv_mywish);
        await("picker list", () -> pick.getCount() == 10);
        // With wish 11 gone the rows run /site/12, /site/10, /site/9, so position 2 picks /site/9.
        pick.performItemClick(pick.getChildAt(2), 2, 2);
        // The picked URL is sent in a broadcast, the last one the application sent.
        Intent picked = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("cn.com.usabuy.daimai.wishs " + host + "/site/9", picked.getAction() + " " + picked.getStringExtra("url"));
        assertTrue(picker.isFinishing());
    }

    /** Wish list with HTTP errors: the list shows the no-network view, a delete leaves the row. */
    @Test
    public void wishListSurvivesServerErrors() throws Exception {
        loginDemo(app);
        // Declared outside the try so the screen can be used after normal answers return.
        MyWishListActivity list;
        AppTestSupport.apiAnswers(500);
        try {
            list = Robolectric.buildActivity(MyWishListActivity.class).setup().get();
            // Under errors the first load must end on the no-network view.
            await("the no-network view", () -> list.findViewById(R.id.none_net).getVisibility() == View.VISIBLE);
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.lv_mywish);
        // A pull-down with normal answers must load the wishes into the same screen.
        drag(list.findViewById(R.id.ptr_frame), 100, 20, 100, 300);
        await("the wishes", () -> rows.getCount() > 1 && rows.getChildCount() > 1);
        int count = rows.getCount(), y = rows.getChildAt(1).getTop() + 10;
        // The swipe uncovers the second row's delete control before errors are switched on.
        drag(rows, 300, y, 40, y + 2);
        AppTestSupport.apiAnswers(500);
        try {
            tap(rows, rows.getWidth() - 20, y);
            // A failed delete must close its loading dialog.
            await("the loading to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        // The row must stay because the server refused the delete.
        assertEquals(count, rows.getCount());
    }

    /** The fragment shown alone in an activity, where detaching and attaching it makes its view again. */
    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The bare activity gets the app theme before the fragment's view is inflated into it.
        activity.setTheme(R.style.AppTheme);
        // commitNow adds the fragment at once, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void remake(Fragment fragment) {
        // Detach then attach, each committed at once, destroys the fragment's view and makes a new
        // one before this returns; views found earlier belong to the old one.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity the given one started last, checked by its class name. */
    private static Intent started(Activity from, String activity) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // screen started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Matching "." plus the simple name keeps another class whose name merely ends the same
        // from passing.
        assertTrue(intent.getComponent().getClassName().endsWith("." + activity));
        return intent;
    }

    /** The first page of the logged-in member's wish list on the server. */
    private List<WistListBean> wishes() throws Exception {
        // Reads page "1" with the credentials stored in shared preferences, so it follows
        // whichever member the test logged in.
        return API.SERVICE.getMyWishList(SharedPreferenceTool.getString(app, "my_key"),
                SharedPreferenceTool.getString(app, "my_unique"), "1").execute().body().getData().getWist_list();
    }

    private View menu() {
        // The menu opened by img_more is the latest PopupWindow the application shows.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** A finger drag across the view, in its own coordinates. */
    private void drag(View view, float x1, float y1, float x2, float y2) {
        // The looper runs first so the view has handled pending work before the gesture.
        idle();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves at quarter steps: from (300, 20) to (40, 22), x moves 65 px each step.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
        // Running the looper afterwards lets the view react to the lifted finger.
        idle();
    }

    private void tap(View view, float x, float y) {
        // A drag that ends where it starts, which reads as a tap.
        drag(view, x, y, x, y);
    }
}
