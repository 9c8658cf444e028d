/*
 * Builds a dialog of tappable text rows anchored to the bottom of the screen through chained
 * calls. builder() must come first, since it creates the layout and dialog that every other method
 * uses. Rows added later go above the cancel row, and tapping any row dismisses the dialog before
 * its listener runs.
 */
package com.jalmetor.usabuy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetor.usabuy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen, with a cancel item under them.
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private final List<TextView> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * The cancel row is added first, so every later item is inserted in front of it.
     */
    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView cancel = newItem("取消", Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The content is sized to the screen width in pixels, and the window is then stretched to
        // full width at the bottom-left with its height wrapped to the rows.
        dialog.setContentView(content, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items are numbered from 1 in the order they are added; the listener gets that number.
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // which is taken before the row is stored: the first call sees an empty list and gets 1,
        // the second gets 2.
        final int which = items.size() + 1;
        TextView item = newItem(text, Color.parseColor(color.getName()));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        items.add(item);
        // After the add, items.size() - 1 is the new row's index, which places it just before the
        // cancel row: the first item goes at 0, pushing cancel to 1, and the second goes at 1.
        content.addView(item, items.size() - 1);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView newItem(String text, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        // Each row is 50 dp tall, converted by density and truncated: at density 1.5 that is 75
        // px, at 2.625 it is 131.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        return tv;
    }

    public enum SheetItemColor {
        /**
         * Each constant holds a #RRGGBB string that addSheetItem hands to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
