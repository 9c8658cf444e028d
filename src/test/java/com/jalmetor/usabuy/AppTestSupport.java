package com.jalmetor.usabuy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.api.USAInterface;
import com.jalmetor.usabuy.entity.LoginBean;
import com.jalmetor.usabuy.util.MD5Util;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.Protocol;
import okhttp3.ResponseBody;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import usabuy.device.MediaStoreProvider;
import usabuy.server.ShopServer;

/** Shared steps of the tests: the stand-in server, waiting for replies, the demo login. */
public final class AppTestSupport {
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    private static USAInterface shop;

    private AppTestSupport() {
    }

    /**
     * From now on every API call of the app gets this HTTP status with no body, or fails on the
     * network when the status is 0; a negative status gives the app the shop stand-in again.
     */
    public static void apiAnswers(int status) {
        server();
        if (shop == null) {
            shop = API.SERVICE;
        }
        API.SERVICE = status < 0 ? shop : new Retrofit.Builder()
                .client(API.okHttpClient.newBuilder().addInterceptor(chain -> {
                    if (status == 0) {
                        throw new IOException("network down");
                    }
                    return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(status).message("error").body(ResponseBody.create(null, "")).build();
                }).build())
                .baseUrl(API.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(USAInterface.class);
    }

    /**
     * The shop stand-in, started once per class loader; the app's API setting points at it. The
     * device's media store stand-in is installed beside it.
     */
    public static ShopServer server() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        return ShopServer.start();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every API call has had its reply handled. */
    public static void replies() {
        await("the replies", () -> API.okHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the demo account in as LogInActivity stores it, through the app's own API. */
    public static void loginDemo(Context context) throws Exception {
        server();
        LoginBean bean = API.SERVICE.login(DEMO_PHONE, MD5Util.encrypt(DEMO_PASSWORD)).execute().body();
        assertNotNull(bean);
        SharedPreferenceTool.putString(context, "my_key", bean.getData().getUser_key());
        SharedPreferenceTool.putString(context, "my_unique", bean.getData().getUser_unique());
        SharedPreferenceTool.putString(context, "phone", DEMO_PHONE);
        Utils.saveIsLogin(context, true);
    }

    /** Starts the activity the given one asked for last, and returns it. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a person sees on the screen, in layout order. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A tap as a person makes it; the looper then runs, so ButterKnife takes the next tap too. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
