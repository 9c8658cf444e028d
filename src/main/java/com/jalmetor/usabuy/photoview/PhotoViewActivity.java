/*
 * Shows a list of image addresses as swipeable full-screen pages. onCreate reads the list and
 * start page from the launching Intent, gives the ViewPager an adapter that builds an ImageView
 * per page and loads it with Picasso, and keeps the page indicator text in step through a
 * page-change listener.
 */
package com.jalmetor.usabuy.photoview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Full-screen pager over the "piclist" image URLs, opened at "current", with a "2/3" indicator.
 * A tap on an image closes the viewer.
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // The launcher must put a non-null ArrayList<String> under piclist; the adapter and
        // indicator read its size directly.
        final ArrayList<String> piclist = (ArrayList<String>) getIntent().getSerializableExtra("piclist");
        final TextView indicator = (TextView) findViewById(R.id.orders_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.orders_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return piclist.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView per page; the pager calls destroyItem for pages it no longer
                // keeps, which removes them from the container.
                ImageView image = new ImageView(PhotoViewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(PhotoViewActivity.this).load(piclist.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position starts at 0, so the second of three pages shows 2/3.
                indicator.setText((position + 1) + "/" + piclist.size());
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("current", 0));
        // When current is 0 the page does not change and no onPageSelected fires, so the first
        // text is set here in every case.
        indicator.setText((pager.getCurrentItem() + 1) + "/" + piclist.size());
    }
}
