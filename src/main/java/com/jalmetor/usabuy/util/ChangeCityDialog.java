/*
 * Lets the user pick a province, city and area from three linked wheels in a bottom popup. The
 * constructor reads the regions asset once into a JSONObject; showPopop then fills the wheels,
 * starting at the names given to setAddress, and each province change rebuilds the city list,
 * which in turn rebuilds the area list. The lists and wheels are fields shared by these steps, and
 * a wheel's position indexes the list that fed its adapter. setAddress and setAddresskListener
 * need to be called before showPopop, and the OK button passes the three chosen names to the
 * listener.
 */
package com.jalmetor.usabuy.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.util.widget.adapters.WheelViewAdapter;
import com.jalmetor.usabuy.util.widget.views.OnWheelChangedListener;
import com.jalmetor.usabuy.util.widget.views.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 省市区选择: a popup at the bottom of the screen with three wheels (province, city, area).
 * The regions come from assets/regions.json: {province: {city: [area, ...]}}.
 */
public class ChangeCityDialog {

    private final Context context;
    private final JSONObject regions;
    /**
     * Starting names; null or an unknown name makes that wheel start at its first entry.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Must be set before OK is tapped; the OK handler calls it directly.
     */
    private OnAddressCListener listener;

    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvArea;
    /**
     * Each list is replaced together with its wheel's adapter, so wheel positions read the list
     * that wheel shows.
     */
    private List<String> provinces;
    private List<String> cities;
    private List<String> areas;

    public ChangeCityDialog(Context context) {
        this.context = context;
        try {
            InputStream in = context.getAssets().open("regions.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The whole asset is read into memory before parsing.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // Decoded as UTF-8 before parsing; another charset would garble non-ASCII names.
            regions = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // Any read or parse failure aborts the constructor, so a built dialog never has
            // regions unset.
            throw new RuntimeException("regions.json", e);
        }
    }

    /** The region the wheels start at. */
    public void setAddress(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    public PopupWindow showPopop(View anchor) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_city, null);
        wvProvince = (WheelView) view.findViewById(R.id.wv_province);
        wvCity = (WheelView) view.findViewById(R.id.wv_city);
        wvArea = (WheelView) view.findViewById(R.id.wv_area);

        provinces = names(regions);
        wvProvince.setViewAdapter(new ArrayWheelAdapter(provinces));
        // indexOf gives -1 for a missing name, and max turns it into 0, the first entry.
        wvProvince.setCurrentItem(Math.max(0, provinces.indexOf(province)));
        // Order matters: updateCities reads the province wheel's position, so it runs after that
        // is set, and it fills areas for the city wheel's current position; updateAreas runs again
        // after the city is set so the areas follow it.
        updateCities();
        wvCity.setCurrentItem(Math.max(0, cities.indexOf(city)));
        updateAreas();
        wvArea.setCurrentItem(Math.max(0, areas.indexOf(area)));

        // Listeners are attached after the starting positions are set, so setup does not reach
        // them.
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateAreas();
            }
        });

        // Focusable true lets the popup take key events, such as Back to dismiss it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set together with outside touch so a tap outside dismisses
        // the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads each wheel's position at tap time and indexes the matching list.
                listener.onClick(provinces.get(wvProvince.getCurrentItem()),
                        cities.get(wvCity.getCurrentItem()), areas.get(wvArea.getCurrentItem()));
                popupWindow.dismiss();
            }
        });
        // The anchor supplies only the window; the popup sits at the bottom with no offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    /** A new province starts at its first city and that city's first area. */
    private void updateCities() {
        // optJSONObject finds the province entry, since the name came from this object's own keys.
        cities = names(regions.optJSONObject(provinces.get(wvProvince.getCurrentItem())));
        wvCity.setViewAdapter(new ArrayWheelAdapter(cities));
        updateAreas();
    }

    private void updateAreas() {
        JSONArray list = regions.optJSONObject(provinces.get(wvProvince.getCurrentItem()))
                .optJSONArray(cities.get(wvCity.getCurrentItem()));
        areas = new ArrayList<String>();
        for (int i = 0; i < list.length(); i++) {
            areas.add(list.optString(i));
        }
        wvArea.setViewAdapter(new ArrayWheelAdapter(areas));
    }

    /**
     * Collects the object's keys in the order its iterator gives them.
     */
    private static List<String> names(JSONObject object) {
        List<String> names = new ArrayList<String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            names.add(keys.next());
        }
        return names;
    }

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    /** One centred line of text per name. The names never change, so observers are not kept. */
    private class ArrayWheelAdapter implements WheelViewAdapter {
        private final List<String> items;

        ArrayWheelAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // A recycled view is reused and only relabelled; a new TextView is styled once.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(context);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setSingleLine(true);
                // 8dp in pixels, truncated: at density 1.5 that is 12 px, at 2.75 it is 22 px.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        context.getResources().getDisplayMetrics());
                tv.setPadding(0, pad, 0, pad);
            }
            tv.setText(items.get(index));
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // Returns null: no view is supplied for empty slots.
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }
}
