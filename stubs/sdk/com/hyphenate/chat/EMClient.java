// Stand-in for the Easemob/Hyphenate chat SDK (not served here): the client of an in-process
// chat server. Accounts live in a static store for the life of the process. Login and logout
// report back on the SDK's own background thread, as the real SDK does.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private static final Map<String, String> accounts = new HashMap<String, String>();

    static {
        // The chat account the shop stand-in gives its demo member ("easemob" in shop.json).
        accounts.put("13800000000", "13800000000");
    }

    private final ExecutorService sdkThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EMClient");
            t.setDaemon(true);
            return t;
        }
    });
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager(this);
    Context context;
    volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    /** Makes an account; refuses a name that already has one. */
    public void createAccount(String username, String password) throws HyphenateException {
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException("user already exists: " + username);
            }
            accounts.put(username, password);
        }
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        sdkThread.execute(new Runnable() {
            @Override
            public void run() {
                String stored;
                synchronized (accounts) {
                    stored = accounts.get(username);
                }
                if (stored == null) {
                    callback.onError(404, "user does not exist: " + username);
                } else if (!stored.equals(password)) {
                    callback.onError(401, "wrong password");
                } else {
                    currentUser = username;
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        sdkThread.execute(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                callback.onSuccess();
            }
        });
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
