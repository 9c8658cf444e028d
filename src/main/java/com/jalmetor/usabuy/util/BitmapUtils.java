/*
 * Produces rounded-corner bitmaps by drawing a rounded mask and then painting the source through
 * it.
 */
package com.jalmetor.usabuy.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtils {

    /**
     * Returns a width x height copy of src, scaled to fill it, with corners rounded by radius.
     */
    public static Bitmap toRoundCorner(Bitmap src, int radius, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect dst = new Rect(0, 0, width, height);
        // This rounded rectangle is the mask; it must be drawn before the transfer mode is set.
        canvas.drawRoundRect(new RectF(dst), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps source pixels only inside the mask; the source is stretched to dst without
        // keeping its ratio, so 200x100 drawn into 100x100 halves the width.
        canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), dst, paint);
        return out;
    }
}
