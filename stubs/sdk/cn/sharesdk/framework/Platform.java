// Stand-in for the ShareSDK sign-in/share SDK (not served here): a sign-in and share platform.
// Sign-in makes an account for this device: its id is derived from a random id stored once per
// device and the platform name, so it stays the same on every sign-in. Results are reported off
// the main thread, as the real SDK does.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private PlatformActionListener listener;

    public Platform(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return new PlatformDb(context, getName());
    }

    public boolean isAuthValid() {
        return getDb().getUserId().length() > 0;
    }

    public void removeAccount(boolean removeCookie) {
        getDb().clear();
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** No platform client app exists here, so sign-in never goes through one. */
    public void SSOSetting(boolean disable) {
    }

    /** Signs in this device's user of the platform and reports its profile. */
    public void showUser(String account) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = userIdOfDevice();
                String name = getName() + "用户" + id.substring(0, 6);
                PlatformDb db = getDb();
                db.put("userID", id);
                db.put("nickname", name);
                db.put("token", UUID.randomUUID().toString().replace("-", ""));
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("id", id);
                res.put("nickname", name);
                if (listener != null) listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        }).start();
    }

    /**
     * No platform exists to post to: a share with nothing to post (no text and no link) is refused,
     * as a platform does, and any other is reported as done.
     */
    public void share(final ShareParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (isEmpty(params.getText()) && isEmpty(params.getUrl()) && isEmpty(params.getTitleUrl())) {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
                } else {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        }).start();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private String userIdOfDevice() {
        SharedPreferences sp = context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
        String device = sp.getString("device", null);
        if (device == null) {
            device = UUID.randomUUID().toString();
            sp.edit().putString("device", device).commit();
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest((device + ":" + getName()).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class ShareParams {
        private String title, titleUrl, text, imageUrl, url, site, siteUrl, comment;

        public void setTitle(String s) { title = s; }
        public String getTitle() { return title; }
        public void setTitleUrl(String s) { titleUrl = s; }
        public String getTitleUrl() { return titleUrl; }
        public void setText(String s) { text = s; }
        public String getText() { return text; }
        public void setImageUrl(String s) { imageUrl = s; }
        public String getImageUrl() { return imageUrl; }
        public void setUrl(String s) { url = s; }
        public String getUrl() { return url; }
        public void setSite(String s) { site = s; }
        public String getSite() { return site; }
        public void setSiteUrl(String s) { siteUrl = s; }
        public String getSiteUrl() { return siteUrl; }
        public void setComment(String s) { comment = s; }
        public String getComment() { return comment; }
    }
}
