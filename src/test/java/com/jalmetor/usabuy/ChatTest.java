/*
 * Drives the app under Robolectric through three flows: a purchase request going from the home
 * screen via login to the chat's order form, the refusal of an empty link, and the
 * customer-service chat's message handling. Each test starts with the server from setUp and the
 * login flag cleared. Each test ends by draining the main looper so posted work does not spill
 * into the next test. Helpers type into fields, log the chat client in and wait for its callback
 * on a latch, and search view trees depth-first by text.
 */
package com.jalmetor.usabuy;

import static com.jalmetor.usabuy.AppTestSupport.DEMO_PHONE;
import static com.jalmetor.usabuy.AppTestSupport.click;
import static com.jalmetor.usabuy.AppTestSupport.lastToast;
import static com.jalmetor.usabuy.AppTestSupport.next;
import static com.jalmetor.usabuy.AppTestSupport.root;
import static com.jalmetor.usabuy.AppTestSupport.server;
import static com.jalmetor.usabuy.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.jalmetor.usabuy.activity.DialogActivity;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.activity.home.FrActivity;
import com.jalmetor.usabuy.activity.purchase.PurchaseActivity;
import com.jalmetor.usabuy.util.Utils;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Purchase request through customer service, and the customer-service chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Peer id that incoming messages come from and that sends go to; the conversation lookup in
     * the chat test is keyed by it.
     */
    private static final String SERVICE = "YOUR_KEFU_CHANNEL_IM_ID"; // ChatActivity's service account
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server();
        // commit writes synchronously, so the flag is false before any activity reads it; the
        // purchase test relies on this to be sent to LogInActivity first.
        app.getSharedPreferences(Utils.SP_FILE, Context.MODE_PRIVATE).edit().putBoolean("is_login", false).commit();
    }

    @After
    public void idle() {
        // Runs main-looper tasks still queued by the test, so their callbacks cannot fire during
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchaseRequestGoesThroughTheChatOrderForm() throws Exception {
        FrActivity fr = Robolectric.buildActivity(FrActivity.class).setup().get();
        click(fr.getSupportFragmentManager().findFragmentById(R.id.home_fragment).getView().findViewById(R.id.buy));
        PurchaseActivity purchase = (PurchaseActivity) next(fr);
        type(purchase, R.id.et_url, "www.shop.example/item/42");
        click(purchase.findViewById(R.id.btn_next));
        // With the flag still false, the same tap that later opens the chat starts the login
        // screen instead.
        assertEquals(LogInActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.loginDemo(app);
        click(purchase.findViewById(R.id.btn_next));
        ChatActivity chat = (ChatActivity) next(purchase);
        View form = chat.findViewById(R.id.orderrl);
        assertEquals(View.VISIBLE, form.getVisibility());
        // The link typed on the purchase screen arrives prefilled in the chat's form.
        assertEquals("www.shop.example/item/42", ((EditText) chat.findViewById(R.id.url)).getText().toString());
        click(chat.findViewById(R.id.send));
        // A send with a link but no name is refused with a toast; the next send, with a name but
        // no link, gets the link toast, and the form stays open after both.
        assertEquals("商品名称不能为空", lastToast());
        type(chat, R.id.url, "");
        type(chat, R.id.name, "跑鞋");
        click(chat.findViewById(R.id.send));
        assertEquals("商品链接不能为空", lastToast());
        assertEquals(View.VISIBLE, form.getVisibility());

        type(chat, R.id.url, "www.shop.example/item/42");
        type(chat, R.id.size, "US 9");
        type(chat, R.id.num, "2");
        click(chat.findViewById(R.id.send));
        Intent order = null;
        // Keeps the last broadcast with the order action, so a later matching broadcast replaces
        // an earlier one.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("cn.com.usabuy.daimai.return".equals(i.getAction())) order = i;
        }
        assertNotNull(order);
        assertEquals("http://www.shop.example/item/42", order.getStringExtra("url"));
        // Joins the three extras with "|" so one assertion checks name, size and count together.
        assertEquals("跑鞋|US 9|2", order.getStringExtra("name") + "|" + order.getStringExtra("size") + "|" + order.getStringExtra("num"));
        assertEquals(View.GONE, form.getVisibility());
        String shown = visibleTexts(root(chat));
        assertTrue(shown, shown.contains("代买订单") && shown.contains("商品名称：跑鞋"));

        // Tapping the chat fragment's text button brings back both the hidden form and its send
        // button.
        click(find(chatView(chat), "代买"));
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.send).getVisibility());
    }

    @Test
    public void purchaseRefusesEmptyLink() {
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        click(purchase.findViewById(R.id.btn_next));
        assertEquals("请输入商品链接", lastToast());
        // After the empty-link toast, no activity was started.
        assertNull(shadowOf(purchase).getNextStartedActivity());
    }

    @Test
    public void chatKeepsMessagesAndTellsOfIncomingOnes() throws Exception {
        AppTestSupport.loginDemo(app);
        chatLogin(DEMO_PHONE);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        // In the background: a notification that opens the chat.
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        EMClient.getInstance().chatManager().receiveMessage(SERVICE, DEMO_PHONE, "您好，包裹已入库");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat notification is posted under id 1.
        Notification note = shadowOf(nm).getNotification(1);
        assertNotNull(note);
        assertEquals("您有新客服消息，请注意查看！", shadowOf(note).getContentText().toString());
        // The notification's pending intent is reused to start the chat, as a tap would.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertTrue(visibleTexts(root(chat)).contains("客服：您好，包裹已入库"));
        View chatView = chatView(chat);
        ((EditText) find(chatView, null)).setText("好的，谢谢");
        click(find(chatView, "发送"));
        EMMessage last = last(EMClient.getInstance().chatManager().getConversation(SERVICE));
        // Joins sender, receiver and text of the conversation's newest message to compare them in
        // one assertion.
        assertEquals(DEMO_PHONE + ">" + SERVICE + ":好的，谢谢", last.from + ">" + last.to + ":" + last.text);
        assertTrue(visibleTexts(root(chat)).contains("好的，谢谢"));

        // Another app screen on top: the in-app dialog, whose button opens the chat.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // The app's own FrActivity on top selects the in-app dialog over a notification.
        top.topActivity = new ComponentName(app, FrActivity.class);
        shadowOf(am).setTasks(Collections.singletonList(top));
        EMClient.getInstance().chatManager().receiveMessage(SERVICE, DEMO_PHONE, "运费已出");
        shadowOf(Looper.getMainLooper()).idle();
        Activity dialog = next(chat);
        assertTrue(dialog instanceof DialogActivity);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnright));
        assertTrue(next(dialog) instanceof ChatActivity);
        // After starting the chat, the dialog activity finishes itself.
        assertTrue(dialog.isFinishing());
    }

    /** Logs the chat stand-in in with the phone, as LogInActivity.loginEM does after a login. */
    private static void chatLogin(String phone) throws InterruptedException {
        // The latch makes the test block until a callback arrives; the one-slot array carries the
        // error message out of the anonymous class, whose captured locals must be effectively
        // final.
        CountDownLatch done = new CountDownLatch(1);
        String[] error = {null};
        EMClient.getInstance().login(phone, phone, new EMCallBack() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(int code, String message) {
                error[0] = message;
                done.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Fails if neither callback comes within 5 seconds; the next line fails if onError ran.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNull(error[0]);
    }

    private static <T> T last(java.util.List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    private static View chatView(ChatActivity chat) {
        // The chat's fragment sits in R.id.container; its view holds the input field and the send
        // button.
        return chat.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The view showing text, or with text null the first input field. */
    private static View find(View view, String text) {
        // Pre-order depth-first search. With null text it matches the first EditText. Otherwise it
        // matches any TextView, buttons included, whose text equals the string exactly.
        if (text == null ? view instanceof EditText
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing matches; callers cast or click the result without checking.
        return null;
    }
}
