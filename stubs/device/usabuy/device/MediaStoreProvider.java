/*
 * Stand-in for the device's media store provider (authority "media"), which a device has and this
 * host (Robolectric) has not. Before a camera starts, the framework hands a file:// EXTRA_OUTPUT of
 * an app that targets below Android 11 to it (call "scan_file"); it answers with a content Uri for
 * that file, and opening that Uri opens the file, so the camera writes where the app will read.
 * Compiled with the tests only; the host set-up installs it beside the shop stand-in.
 */
package usabuy.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    /** The scanned files; a file's Uri ends with its place here. Shared by every installed instance. */
    private static final List<String> FILES = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        int id;
        synchronized (FILES) {
            id = FILES.indexOf(arg);
            if (id < 0) {
                FILES.add(arg);
                id = FILES.size() - 1;
            }
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, MediaStore.Files.getContentUri("external", id));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path;
        synchronized (FILES) {
            int id = Integer.parseInt(uri.getLastPathSegment());
            if (id >= FILES.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            path = FILES.get(id);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
