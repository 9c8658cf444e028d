package com.jalmetor.usabuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.entity.NavigationClass;
import com.squareup.picasso.Picasso;

import java.util.List;

/** Horizontal row of brands or shops of a category: square logo and name, each item itemWidth px wide. */
public class GuideItemBrandAdapter extends BaseAdapter {

    private Context context;
    private List<NavigationClass.DataBean.Brand> list;
    private int itemWidth;

    public GuideItemBrandAdapter(Context context, List<NavigationClass.DataBean.Brand> list, double itemWidth) {
        this.context = context;
        this.list = list;
        this.itemWidth = (int) itemWidth;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.browse_site_item, parent, false);
            // The caller measures the first item on its own to size the row, so the sizes are
            // fixed here rather than taken from the row.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A square image as wide as the item inside its padding.
            ViewGroup.LayoutParams imageParams = convertView.findViewById(R.id.iv_site_logo).getLayoutParams();
            imageParams.width = itemWidth - convertView.getPaddingLeft() - convertView.getPaddingRight();
            imageParams.height = imageParams.width;
        }
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_site_logo);
        TextView name = (TextView) convertView.findViewById(R.id.tv_site_name);
        NavigationClass.DataBean.Brand brand = list.get(position);
        name.setText(brand.getSite_chinese_name());
        Picasso.with(context).load(TextUtils.isEmpty(brand.getSite_logo()) ? null : brand.getSite_logo()).into(logo);
        return convertView;
    }
}
