/*
 * Runs one download per start request on its own thread, then hands the saved file to the system
 * installer. download() picks a directory, names the file after the URL's last path segment and
 * streams the HTTP body into it; any failure shows a toast on the main thread instead. Each thread
 * stops the service with its own startId.
 */
package com.jalmetor.usabuy.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the newer version named by the extra "url" into the app's storage and opens it for
 * installing. Stops itself when done.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("url");
        // The network read runs off the main thread, where Android rejects network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(url);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // Needed because the install screen is started from a Service context, not
                    // from an Activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } catch (Exception e) {
                    // Toasts need a Looper thread, so the message is posted to the main one.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateService.this, "新版本下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // stopSelf(startId) stops only if no newer start came in, so an earlier download
                // ending does not cut off a later one.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url) throws Exception {
        // External app storage can be unavailable and give null; internal storage is the fallback.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        // For .../files/app.apk?x=1 the file is app.apk; with no path the name is update.apk, and
        // an existing file of that name is overwritten.
        String path = Uri.parse(url).getLastPathSegment();
        File file = new File(dir, path == null ? "update.apk" : path);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        return file;
    }
}
