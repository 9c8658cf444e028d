/*
 * Fills the home page grid with recommended shops from the home reply, one browse_site_item cell
 * per shop. Each cell shows the Chinese name, and Picasso loads the logo into it.
 */
package com.jalmetor.usabuy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.entity.HomeBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/** Home page grid of recommended shops: logo and name. */
public class HomeWebAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller rather than copied, so the grid size follows the caller's list.
     */
    private List<HomeBean.DataBean.RecommendedSiteBean> list;

    public HomeWebAdapter(Context context, List<HomeBean.DataBean.RecommendedSiteBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Zero entries give an empty grid.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is also the id, with no key from the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a fresh cell is inflated. Recycled ones are rebound in full below.
            convertView = LayoutInflater.from(context).inflate(R.layout.browse_site_item, parent, false);
        }
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_site_logo);
        TextView name = (TextView) convertView.findViewById(R.id.tv_site_name);
        // The bean at this position drives both the name and the logo of the cell.
        HomeBean.DataBean.RecommendedSiteBean site = list.get(position);
        // Rewritten for each position, so recycling cannot leave an old name behind.
        name.setText(site.getSite_chinese_name());
        // Picasso refuses an empty path; null clears a recycled cell instead.
        Picasso.with(context).load(TextUtils.isEmpty(site.getSite_logo()) ? null : site.getSite_logo()).into(logo);
        // The returned view is the one the grid will recycle later.
        return convertView;
    }
}
