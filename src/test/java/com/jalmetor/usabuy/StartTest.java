/*
 * Robolectric tests that drive the app's start-up against the server object kept by
 * AppTestSupport. The tests cover the splash screen leading to the first-run guide and then the
 * main tabs, pressing back twice to leave, and an update check that starts UpdateService and then
 * an install screen. They also check that a logged-in main screen survives HTTP 500 answers, that
 * the push token is uploaded, and that a push opens its order. setUp clears the login flag in the
 * app's preference file before each test, and idle drains the main looper after each one. Tests
 * that change server-wide settings undo them in finally, so later tests see the defaults.
 */
package com.jalmetor.usabuy;

import static com.jalmetor.usabuy.AppTestSupport.await;
import static com.jalmetor.usabuy.AppTestSupport.click;
import static com.jalmetor.usabuy.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.usabuy.activity.home.FrActivity;
import com.jalmetor.usabuy.activity.order.TransportOrderDetailActivity;
import com.jalmetor.usabuy.service.UpdateService;
import com.jalmetor.usabuy.util.SplashScreenActivity;
import com.jalmetor.usabuy.util.Start_Activity;
import com.jalmetor.usabuy.util.Utils;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start, update check, push registration and push click. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        server();
        app = RuntimeEnvironment.getApplication();
        // A fresh install: logged out (the app's flags fall back to values kept in static fields).
        app.getSharedPreferences(Utils.SP_FILE, Context.MODE_PRIVATE).edit().putBoolean("is_login", false).commit();
    }

    @After
    public void idle() {
        // Runs the main-thread tasks a test left queued while that test's activities still exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the splash screen, then advances the main looper's clock two seconds so that a
     * hand-off posted with a delay of up to two seconds runs. It checks that the splash finished
     * and returns the activity the splash started, through AppTestSupport.next.
     */
    private Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return AppTestSupport.next(splash);
    }

    @Test
    public void firstRunGuideThenMainScreenAndBackTwiceToLeave() {
        // Marking the install as new is what makes launch land on the guide rather than the main
        // screen.
        Utils.saveIsNew(app, true);
        Activity guide = launch();
        assertTrue(guide instanceof Start_Activity);

        ViewPager pager = guide.findViewById(R.id.pager);
        // The pager is moved page by page with smooth scrolling, then idled so the scroll settles
        // and the third page's view is attached.
        pager.setCurrentItem(1, true);
        pager.setCurrentItem(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // ViewPager children need not follow page order, so the last page is picked as a child
        // that has a click listener; if several have one, the last such child wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        assertNotNull("last guide page", last);
        click(last);
        assertTrue(guide.isFinishing());
        FrActivity fr = (FrActivity) AppTestSupport.next(guide);
        FragmentManager fm = fr.getSupportFragmentManager();
        // The main screen opens on the home tab; the other three tab fragments stay attached but
        // hidden.
        assertTrue(fm.findFragmentById(R.id.home_fragment).isVisible());
        assertTrue(fm.findFragmentById(R.id.guide_fragment).isHidden());
        assertTrue(fm.findFragmentById(R.id.service_fagment).isHidden());
        assertTrue(fm.findFragmentById(R.id.mine_fragment).isHidden());

        // The first back press only shows the toast "press once more to exit" and keeps the
        // activity; the second finishes it.
        fr.onBackPressed();
        assertEquals("再按一次退出程序", AppTestSupport.lastToast());
        assertFalse(fr.isFinishing());
        fr.onBackPressed();
        assertTrue(fr.isFinishing());

        // A later run: the guide is not shown again.
        assertFalse(Utils.getIsNew(app));
        // The guide cleared the new-install flag, so a second launch goes straight to FrActivity.
        assertTrue(launch() instanceof FrActivity);
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() {
        // The server reports 9.9 as the latest version, which FrActivity's check must treat as
        // newer; finally puts 1.0 back so other tests see no update.
        server().setLatestVersion("9.9");
        try {
            FrActivity fr = Robolectric.buildActivity(FrActivity.class).setup().get();
            Intent[] started = new Intent[1];
            // Single-element arrays let the polling lambdas hand back the intent they found, since
            // a lambda can only capture effectively final locals.
            await("the update service to start", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
            assertEquals(UpdateService.class.getName(), started[0].getComponent().getClassName());
            String url = started[0].getStringExtra("url");
            assertTrue(url, url.endsWith("/download/usabuy-9.9.apk"));

            // Robolectric only records startService calls without running them, so the service is
            // built and started here by hand with the recorded intent.
            UpdateService service = Robolectric.buildService(UpdateService.class, started[0]).create().get();
            service.onStartCommand(started[0], 0, 1);
            Intent[] install = new Intent[1];
            await("the install screen", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(install[0].getData().getPath());
            // The download must land in the app's external files directory, under the file name
            // taken from the URL.
            assertEquals(new File(app.getExternalFilesDir(null), "usabuy-9.9.apk"), apk);
            assertTrue(apk.length() > 0);
            fr.finish();
        } finally {
            server().setLatestVersion("1.0");
        }
    }

    @Test
    public void mainScreenOfAMemberOutlivesHttpErrors() throws Exception {
        AppTestSupport.loginDemo(app);
        // From here every API call answers 500; apiAnswers(-1) in finally switches that off again.
        AppTestSupport.apiAnswers(500);
        try {
            // The update check, the push token, the home page and the mine tab all get the error.
            FrActivity fr = Robolectric.buildActivity(FrActivity.class).setup().get();
            AppTestSupport.replies();
            assertFalse(fr.isFinishing());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        // A failed version check must not start UpdateService.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pushTokenIsSentAndPushClickOpensItsOrder() throws Exception {
        AppTestSupport.loginDemo(app);
        Robolectric.buildActivity(FrActivity.class).setup();
        // The token is read from the xg_push preference file, then the test waits until the server
        // holds the same token for the demo phone.
        String token = app.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null);
        assertNotNull(token);
        await("the server to keep the push token", () -> token.equals(server().pushToken(AppTestSupport.DEMO_PHONE)));

        // Imitates a notification tap: the push's custom content carries order id 1005 as JSON,
        // and the detail screen must fetch that order and show its number, ZY88001005, as given by
        // the server.
        Intent push = new Intent(app, TransportOrderDetailActivity.class)
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"order_id\":\"1005\"}");
        TransportOrderDetailActivity detail = Robolectric.buildActivity(TransportOrderDetailActivity.class, push).setup().get();
        TextView number = (TextView) detail.findViewById(R.id.orderid);
        await("the pushed order", () -> "ZY88001005".equals(number.getText().toString()));
    }
}
