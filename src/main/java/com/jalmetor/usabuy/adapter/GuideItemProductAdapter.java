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

/** Horizontal row of products of a category: square image, name and price, each item itemWidth px wide. */
public class GuideItemProductAdapter extends BaseAdapter {

    private Context context;
    private List<NavigationClass.DataBean.Product> list;
    private int itemWidth;

    public GuideItemProductAdapter(Context context, List<NavigationClass.DataBean.Product> list, double itemWidth) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.browse_product_item, parent, false);
            // The caller measures the first item on its own to size the row, so the sizes are
            // fixed here rather than taken from the row.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A square image as wide as the item inside its padding.
            ViewGroup.LayoutParams imageParams = convertView.findViewById(R.id.iv_product_image).getLayoutParams();
            imageParams.width = itemWidth - convertView.getPaddingLeft() - convertView.getPaddingRight();
            imageParams.height = imageParams.width;
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_product_image);
        TextView name = (TextView) convertView.findViewById(R.id.tv_product_name);
        TextView price = (TextView) convertView.findViewById(R.id.tv_product_price);
        NavigationClass.DataBean.Product product = list.get(position);
        name.setText(product.getChinese_name());
        price.setText(product.getProduct_price());
        Picasso.with(context).load(TextUtils.isEmpty(product.getProduct_image()) ? null : product.getProduct_image()).into(image);
        return convertView;
    }
}
