package com.jalmetor.usabuy.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.website.WebsiteDetailActivity;
import com.jalmetor.usabuy.entity.WebsiteDetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Related shops on the shop detail page: image and name. A tap on a shop that needs the VPN
 * ("is_vpn" "1") shows the activity's VPN overlay, whose WebView already holds vpnUrl, instead of
 * reaching the grid's item click; any other cell leaves the tap to the grid, which opens the shop.
 */
public class WebDetailAdapter extends BaseAdapter {

    private WebsiteDetailActivity context;
    private List<WebsiteDetailBean.DataBean.CorrelationListBean> list;
    private RelativeLayout relativeWebBack;
    private String vpnUrl;

    public WebDetailAdapter(WebsiteDetailActivity context, List<WebsiteDetailBean.DataBean.CorrelationListBean> list,
                            RelativeLayout relativeWebBack, String vpnUrl) {
        this.context = context;
        this.list = list;
        this.relativeWebBack = relativeWebBack;
        this.vpnUrl = vpnUrl;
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
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_site_logo);
        TextView name = (TextView) convertView.findViewById(R.id.tv_site_name);
        WebsiteDetailBean.DataBean.CorrelationListBean shop = list.get(position);
        name.setText(shop.getName());
        Picasso.with(context).load(TextUtils.isEmpty(shop.getImage()) ? null : shop.getImage()).into(image);
        // The overlay has something to show only when the detail reply gave a VPN page.
        if ("1".equals(shop.getIs_vpn()) && !TextUtils.isEmpty(vpnUrl)) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relativeWebBack.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // A recycled cell must give its taps back to the grid.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }
}
