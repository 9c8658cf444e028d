package com.jalmetor.usabuy.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmetor.usabuy.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad banner: one ImageView page per image URL in the ViewPager and one dot per page in the dots
 * layout, the dot of the current page highlighted.
 */
public class CustomDetailViewPagerUtil {

    private Context context;
    private ViewPager viewPager;
    private LinearLayout dots;
    // HomeFragment passes (10, 4): read as the dot diameter and the margin on each side of a dot, in dp.
    private int dotSize;
    private int dotMargin;
    private List<String> imageUrls;
    private List<View> dotViews = new ArrayList<>();
    private OnAdItemClickListener listener;

    public CustomDetailViewPagerUtil(Context context, ViewPager viewPager, LinearLayout dots, int dotSizeDp, int dotMarginDp, List<String> imageUrls) {
        this.context = context;
        this.viewPager = viewPager;
        this.dots = dots;
        float density = context.getResources().getDisplayMetrics().density;
        this.dotSize = (int) (dotSizeDp * density + 0.5f);
        this.dotMargin = (int) (dotMarginDp * density + 0.5f);
        this.imageUrls = imageUrls;
    }

    public void initVps() {
        final List<ImageView> images = new ArrayList<>();
        // The page is rebuilt on every refresh, so the dots of the previous build go first.
        dots.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            final int flag = i;
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(imageUrls.get(i))) {
                Picasso.with(context).load(imageUrls.get(i)).into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, flag);
                }
            });
            images.add(image);

            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == 0 ? R.drawable.browse_dot_on : R.drawable.browse_dot_off);
            dots.addView(dot);
            dotViews.add(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(images.get(position));
                return images.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A refresh builds a new helper on the same pager; the old one's dots are gone.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(i).setBackgroundResource(i == position ? R.drawable.browse_dot_on : R.drawable.browse_dot_off);
                }
            }
        });
    }

    public void setOnAdItemClickListener(OnAdItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdItemClickListener {
        /** flag is the index of the tapped image in the URL list. */
        void onItemClick(View v, int flag);
    }
}
