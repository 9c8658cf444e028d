/*
 * Shows the detail page for one site. The screen is opened with an "id" extra and an "isHot" flag,
 * and getdate uses that flag to pick one of two backend endpoints. It then fills the header
 * images, address, description, related-site grid and embedded WebView from the WebsiteDetailBean
 * reply. The reply is kept in data, and its site address, Chinese name and VPN address are copied
 * into fields that the click handlers later put into intents for WebViewActivity or Web_viewtwo.
 * The overlay layout relativeWebBack takes priority over closing the screen in onBackPressed.
 */
package com.jalmetor.usabuy.activity.website;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.adapter.WebDetailAdapter;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.WebsiteDetailBean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.widget.RetroUtil;
import com.jalmetor.usabuy.view.NoScrollGridView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/*网站详情*/
public class WebsiteDetailActivity extends BaseActivity{
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.image)
	ImageView image;
	@BindView(R.id.scrollview)
	ScrollView scrollview;
	@BindView(R.id.url)
	TextView url;
	@BindView(R.id.wall)
	TextView wall;
	@BindView(R.id.avatar)
	CircleImageView avatar;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.intro)
	TextView intro;
	/**
	 * Tracks whether intro currently shows 4 lines (true) or 2 (false); only the intro click
	 * listener flips it.
	 */
	private boolean isExpand=false;
	@BindView(R.id.enter)
	Button enter;
	@BindView(R.id.gridview)
	NoScrollGridView gridview;
	private WebDetailAdapter adapter;
	@BindView(R.id.view_all)
	View viewAll;
	@BindView(R.id.web_close)
	ImageView webClose;
	@BindView(R.id.relative_web_back)
	RelativeLayout relativeWebBack;
	@BindView(R.id.ll)
	LinearLayout ll;
	@BindView(R.id.avatarrl)
	RelativeLayout avatarrl;
	@BindView(R.id.activity_website_detail)
	RelativeLayout activityWebsiteDetail;
	@BindView(R.id.webView)
	WebView webView;
	/**
	 * Site id read from the launching intent and sent unchanged to whichever detail endpoint isHot
	 * selects.
	 */
	private String id="";
	private WebsiteDetailBean data;
    /**
     * Read from the "isHot" extra with default false, so an intent without it uses
     * getnavigationSiteDetail.
     */
    private  boolean isHot;
	/**
	 * Site address and Chinese name from the last successful reply; the enter button passes them
	 * to WebViewActivity, and they stay empty until a reply with result "1" arrives.
	 */
	private String urlurl="";
	private String urlName="";
	/**
	 * Address for the wall button; it is set only when the reply's vpn_url is non-empty, so
	 * otherwise it keeps its earlier value, initially empty.
	 */
	private String  vpnulr="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_website_detail);
		// Views must be bound before the WebView settings and listeners below touch them.
		ButterKnife.bind(this);
		// Pairs with the unregister in onDestroy; onEvent receives posts only while this activity
		// is registered.
		EventBus.getDefault().register(this);
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);  //设置webview支持javascript脚本
		webSettings.setAllowFileAccess(true);  //允许访问文件
		webSettings.setBuiltInZoomControls(true);   //设置出现缩放工具
		// The later call wins, so the built-in zoom controls end up turned off.
		webSettings.setBuiltInZoomControls(false);
		// Installs the inner client so that links followed inside the page load in this same
		// WebView.
		webViewClient viewClient = new webViewClient();
		webView.setWebViewClient(viewClient);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(WebsiteDetailActivity.this, WebViewActivity.class);
				// position indexes the same correlation_list that getdate handed to the adapter,
				// so the grid only has items to click after a successful reply has set data.
				intent.putExtra("url",data.getData().getCorrelation_list().get(position).getUrl());
				intent.putExtra("urlName",data.getData().getCorrelation_list().get(position).getName());
				startActivity(intent);
				overridePendingTransition(R.anim.out_from_left,R.anim.in_from_right);
			}
		});
		initView();
	}

    private void initView() {
		id=getIntent().getStringExtra("id");
		isHot=getIntent().getBooleanExtra("isHot",false);
		// Hides the back button once the page is scrolled past 400 pixels: scrollY 401 hides it
		// and 400 shows it again.
		scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				if (scrollview.getScrollY()>400) {
					back.setVisibility(View.GONE);
				}else{
					back.setVisibility(View.VISIBLE);
				}
			}
		});
		//初始化ScrollView获取焦点
		scrollview.setFocusable(true);
		scrollview.setFocusableInTouchMode(true);
		scrollview.requestFocus();
		// Starts collapsed at 2 lines; each tap alternates between 4 and 2 using isExpand.
		intro.setMaxLines(2);
		intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isExpand) {
					intro.setMaxLines(4);
					isExpand=true;
				}else{
					intro.setMaxLines(2);
					isExpand=false;
				}
			}
		});
		// Runs last because getdate reads id and isHot, which are set at the top of this method.
		getdate();
    }

    /**
     * Parses a fixed JSON sample with result "1", one site_info and four correlation_list entries
     * into data, without touching any view.
     */
    private void initData() {
		String json = "{\"result\":\"1\",\"msg\":\"1\",\"data\":{\"site_info\":{\"site_english_name\":\"google\""
				+",\"site_chinese_name\":\"谷歌\",\"site_logo\":\"https://www.baidu.com/img/bd_logo1.png\""
				+",\"site_background_image\":\"http://e.hiphotos.baidu.com/zhidao/pic/item/838ba61ea8d3fd1f0da9f24a324e251f95ca5f19.jpg\""
				+",\"site_web_site\":\"www.google.com\",\"site_explain\":\"谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com谷歌www.google.com\",\"is_vpn\":\"1\"}"
				+",\"correlation_list\":[{\"image\":\"https://www.baidu.com/img/bd_logo1.png\",\"url\":\"www.baidu.com\",\"name\":\"百度\",\"suggest\":\"baidu\",\"is_vpn\":\"0\"}"
				+",{\"image\":\"https://www.baidu.com/img/bd_logo1.png\",\"url\":\"www.baidu.com\",\"name\":\"百度\",\"suggest\":\"baidu\",\"is_vpn\":\"1\"}"
				+",{\"image\":\"https://www.baidu.com/img/bd_logo1.png\",\"url\":\"www.baidu.com\",\"name\":\"百度\",\"suggest\":\"baidu\",\"is_vpn\":\"0\"}"
				+",{\"image\":\"https://www.baidu.com/img/bd_logo1.png\",\"url\":\"www.baidu.com\",\"name\":\"百度\",\"suggest\":\"baidu\",\"is_vpn\":\"1\"}"
				+"]}}";
		data= JSON.parseObject(json,WebsiteDetailBean.class);
	}

	/**
	 * view_all and web_close only hide the overlay, and back goes through onBackPressed. enter and
	 * wall open pages using the values getdate stored, which are empty before the first successful
	 * reply.
	 */
	@OnClick({R.id.back,R.id.view_all,R.id.web_close,R.id.enter,R.id.wall})
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back:
				onBackPressed();
				break;
			case R.id.view_all:
				relativeWebBack.setVisibility(View.GONE);
				break;
			case R.id.web_close:
				relativeWebBack.setVisibility(View.GONE);
				break;
			case R.id.enter:
				Intent intent =new Intent(WebsiteDetailActivity.this,WebViewActivity.class);
				intent.putExtra("url",urlurl);
				intent.putExtra("urlName",urlName);
				startActivity(intent);
				break;
			case R.id.wall:

				Intent intent1 = new Intent(WebsiteDetailActivity.this,Web_viewtwo.class);
				intent1.putExtra("url",vpnulr);
				startActivity(intent1);
				break;
		}
	}
	/**
	 * Reads the stored user key and unique value and sends them with id to the endpoint chosen by
	 * isHot. Both callbacks fill the screen the same way; only the request differs.
	 */
	private void getdate() {
		String user_key = SharedPreferenceTool.getString(this, "my_key");
		String user_unique = SharedPreferenceTool.getString(this, "my_unique");
		if (isHot){
			API.SERVICE.getnavigationBrandDetail(user_key,user_unique,id)
					.enqueue(new Callback<WebsiteDetailBean>() {
				@Override
				public void onResponse(Call<WebsiteDetailBean> call, Response<WebsiteDetailBean> response) {
					// A missing body is wrapped in HttpException and routed into onFailure, so it
					// ends in the same error toast as a network failure.
					if (response.body() == null) {
						onFailure(call, new HttpException(response));
						return;
					}
					// Result "1" is success, "100" opens the MyDialog.changeCard dialog, and any
					// other code shows the server's msg as a toast.
					if ("1".equals(response.body().getResult())) {
						data = response.body();
						Logger.d(JSON.toJSON(data));
						// Only a non-empty vpn_url replaces vpnulr; an empty one leaves the
						// earlier value for the wall button and the adapter.
						if (data.getData().getSite_info().getVpn_url().length()>0){
							vpnulr=data.getData().getSite_info().getVpn_url();
						}
						adapter = new WebDetailAdapter(WebsiteDetailActivity.this,
								data.getData().getCorrelation_list(),relativeWebBack,vpnulr);
						gridview.setAdapter(adapter);
						urlurl=data.getData().getSite_info().getSite_web_site();
						Logger.d(data.getData().getSite_info().getSite_chinese_name());
						urlName=data.getData().getSite_info().getSite_chinese_name();
						if (!TextUtils.isEmpty(data.getData().getSite_info().getSite_background_image())) {
							Picasso.with(WebsiteDetailActivity.this).load(data.getData().getSite_info()
									.getSite_background_image()).into(image);
						}
						url.setText(data.getData().getSite_info().getSite_web_site());
						// The wall button is hidden only for is_vpn "0"; any other value shows it.
						if (data.getData().getSite_info().getIs_vpn().equals("0")) {
							wall.setVisibility(View.GONE);
						} else {
							wall.setVisibility(View.VISIBLE);
						}
						if (!TextUtils.isEmpty(data.getData().getSite_info().getSite_logo())) {
							Picasso.with(WebsiteDetailActivity.this).load(data.getData().getSite_info()
									.getSite_logo()).into(avatar);
						}
						name.setText(data.getData().getSite_info().getSite_chinese_name());
						intro.setText(data.getData().getSite_info().getSite_explain());

						// The embedded WebView loads vpn_url straight from the reply, not the
						// filtered vpnulr value.
						webView.loadUrl(data.getData().getSite_info().getVpn_url());

					} else if ("100".equals(response.body().getResult())) {
						MyDialog.changeCard(WebsiteDetailActivity.this, null);
					} else {
						showToast(response.body().getMsg());
					}
				}

				@Override
				public void onFailure(Call<WebsiteDetailBean> call, Throwable t) {
					showToast(RetroUtil.getErrorMsg(t.getMessage()));
				}
			});
		}else{
			// Non-hot sites use the site endpoint; the response handling below repeats the hot
			// branch step for step.
			API.SERVICE.getnavigationSiteDetail(user_key,user_unique, id).enqueue(new Callback<WebsiteDetailBean>() {
				@Override
				public void onResponse(Call<WebsiteDetailBean> call, Response<WebsiteDetailBean> response) {
					if (response.body() == null) {
						onFailure(call, new HttpException(response));
						return;
					}
					if ("1".equals(response.body().getResult())) {
						data = response.body();
						Logger.d(JSON.toJSON(data));
						if (data.getData().getSite_info().getVpn_url().length()>0){
							vpnulr=data.getData().getSite_info().getVpn_url();
						}
						adapter = new WebDetailAdapter(WebsiteDetailActivity.this,
								data.getData().getCorrelation_list(),relativeWebBack,vpnulr);
						gridview.setAdapter(adapter);
						urlurl=data.getData().getSite_info().getSite_web_site();
						Logger.d(data.getData().getSite_info().getSite_chinese_name());
						urlName=data.getData().getSite_info().getSite_chinese_name();
						if (!TextUtils.isEmpty(data.getData().getSite_info().getSite_background_image())) {
							Picasso.with(WebsiteDetailActivity.this).load(data.getData().getSite_info()
									.getSite_background_image()).into(image);
						}
						url.setText(data.getData().getSite_info().getSite_web_site());
						if (data.getData().getSite_info().getIs_vpn().equals("0")) {

							wall.setVisibility(View.GONE);
						} else {
							wall.setVisibility(View.VISIBLE);
						}
						if (!TextUtils.isEmpty(data.getData().getSite_info().getSite_logo())) {
							Picasso.with(WebsiteDetailActivity.this).load(data.getData().getSite_info()
									.getSite_logo()).into(avatar);
						}
						name.setText(data.getData().getSite_info().getSite_chinese_name());
						intro.setText(data.getData().getSite_info().getSite_explain());
						// As in the hot branch, the WebView loads vpn_url from the reply directly.
						webView.loadUrl(data.getData().getSite_info().getVpn_url());
					} else if ("100".equals(response.body().getResult())) {
						MyDialog.changeCard(WebsiteDetailActivity.this, null);
					} else {
						showToast(response.body().getMsg());
					}
				}

				@Override
				public void onFailure(Call<WebsiteDetailBean> call, Throwable t) {
					showToast(RetroUtil.getErrorMsg(t.getMessage()));
				}
			});
		}
    }
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		// Compares by identity, so only the WEBFINISH instance itself closes the screen. Because
		// it goes through onBackPressed, a visible overlay is hidden first, and the activity stays
		// open.
		if (messageEvent.WEBFINISH == messageEvent){
			onBackPressed();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after the activity is torn down so EventBus no longer delivers MessageEvent
		// posts to it.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Loads every requested URL in the same view and returns true to mark the navigation as
	 * handled here.
	 */
	private class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);  //使用当前WebView处理跳转
			return true;   //true表示此事件在此处被处理，不需要再广播
		}

	}
	/**
	 * If the overlay is visible, back only hides it; a second back press then closes the activity
	 * normally.
	 */
	@Override
	public void onBackPressed() {
		if (relativeWebBack.getVisibility() == View.VISIBLE){
			relativeWebBack.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
	}
}
