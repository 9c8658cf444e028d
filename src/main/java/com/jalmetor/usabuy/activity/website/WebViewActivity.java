/*
 * Shows a web page in an embedded WebView next to a panel of address fields fetched from the
 * server, where tapping a row copies its value. onCreate reads the page url and title from the
 * launching Intent, starts the address request in netWork, configures the WebView and loads the
 * page. The loading indicator is shown first and is dismissed when a page title arrives or when
 * the request fails. The url field is shared state: the WebViewClient overwrites it on each
 * in-page navigation, and the popup menu's open-in-browser and copy actions read it. The back
 * arrow and the back key walk the WebView history before leaving the activity.
 */
package com.jalmetor.usabuy.activity.website;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.TransferInfoBean;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity {



  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.img_more)
  ImageView imgMore;
  @BindView(R.id.linear_title)
  RelativeLayout linearTitle;
  @BindView(R.id.webView)
  WebView webView;
  @BindView(R.id.btn_to_person)
  Button btnToPerson;
  @BindView(R.id.tv_meicang)
  TextView tvMeicang;
  @BindView(R.id.linear_firstName)
  LinearLayout linearFirstName;
  @BindView(R.id.linear_lastName)
  LinearLayout linearLastName;
  @BindView(R.id.linear_zipCode)
  LinearLayout linearZipCode;
  @BindView(R.id.linear_tel)
  LinearLayout linearTel;
  @BindView(R.id.linear_city)
  LinearLayout linearCity;
  @BindView(R.id.linear_state)
  LinearLayout linearState;
  @BindView(R.id.linear_address1)
  LinearLayout linearAddress1;
  @BindView(R.id.linear_address2)
  LinearLayout linearAddress2;
  @BindView(R.id.tv_tel)
  TextView tvTel;
  @BindView(R.id.tv_firstName)
  TextView tvFirstName;
  @BindView(R.id.tv_lastName)
  TextView tvLastName;
  @BindView(R.id.tv_city)
  TextView tvCity;
  @BindView(R.id.tv_state)
  TextView tvState;
  @BindView(R.id.tv_address1)
  TextView tvAddress1;
  @BindView(R.id.tv_address2)
  TextView tvAddress2;
  @BindView(R.id.tv_zipCode)
  TextView tvZipCode;

  /**
   * Holds the launching Intent in onCreate and is later overwritten by the chat or login Intent
   * built in onClick.
   */
  Intent intent;
  private LinearLayout linear_join;
  private LinearLayout linear_copy;
  private LinearLayout linear_web;
  @BindView(R.id.linear_meicang)
  LinearLayout linearMeicang;
  @BindView(R.id.linear_county)
  LinearLayout linearCounty;
  @BindView(R.id.linear_country)
  LinearLayout linearCountry;
  @BindView(R.id.tv_country)
  TextView tvCountry;
  @BindView(R.id.tv_county)
  TextView tvCounty;
  /**
   * Replaced by a new PopupWindow each time showPopupWindow runs; myListener dismisses it before
   * showing the wish dialog.
   */
  PopupWindow popupWindow;
  /**
   * Made visible when the more icon opens the popup and hidden again by the popup's dismiss
   * listener.
   */
  @BindView(R.id.view_all)
  View viewAll;

  String url;
  String urlName;




  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    ButterKnife.bind(this);


          // Shown before both the address request and the page load start; either onReceivedTitle
          // or a failed request dismisses it.
          showLoading();
          intent = getIntent();
          url = intent.getStringExtra("url");
    Logger.d(url);

          if(!url.contains("http")){
            url = "http://"+url;
          }
          urlName = intent.getStringExtra("urlName");
          tvTitle.setText(urlName);
          // The request is enqueued asynchronously, so the address fields fill in whenever the
          // response arrives, independent of the page load.
          netWork();
          WebSettings webSettings = webView.getSettings();

//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
          webSettings.setJavaScriptEnabled(true);

          webSettings.setAllowFileAccess(true);
          // The last call passes false, so built-in zoom controls end up disabled.
          webSettings.setBuiltInZoomControls(true);
          webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
          webSettings.setDomStorageEnabled(true);
          webSettings.setDefaultTextEncodingName("gb2312");//设置编码格式

          // setMixedContentMode exists only from Lollipop on; the compatibility mode set second is
          // the one that takes effect.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  // 5.0以后允许加载http和https混合的页面
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
          }

          WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
              super.onReceivedTitle(view, title);
              // The page's own title replaces the urlName text shown at first.
              tvTitle.setText(title);
              dismissLoading();
            }
          };

          webView.setWebChromeClient(wvcc);
          // The custom client keeps link navigation inside this WebView and cancels loads that
          // have certificate errors.
          webViewClient viewClient = new webViewClient();
          webView.setWebViewClient(viewClient);
          webView.loadUrl(url);//开始加载

        }




  //PopupWindow选项
  public void showPopupWindow() {
    //设置contentView
    View contentView = getLayoutInflater().inflate(R.layout.popup_more, null);

    // All three rows share myListener, which switches on the clicked view's id.
    linear_join = (LinearLayout) contentView.findViewById(R.id.linear_join);
    linear_web = (LinearLayout) contentView.findViewById(R.id.linear_web);
    linear_copy = (LinearLayout) contentView.findViewById(R.id.linear_copy);

    linear_join.setOnClickListener(myListener);
    linear_web.setOnClickListener(myListener);
    linear_copy.setOnClickListener(myListener);
    popupWindow = new PopupWindow(contentView,
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    // With focusable and outside-touchable set, a non-null background lets a tap outside the popup
    // dismiss it.
    popupWindow.setBackgroundDrawable(new AnimationDrawable());
    //自定义偏移量
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
//获取状态栏高度
    Rect frame = new Rect();
    this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    // The difference between the display height and the visible frame height is taken as the
    // status bar height. For example, 1920 − 1848 gives 72 px.
    int statusBar = dm.heightPixels - frame.height();
    // Anchored top-right, inset from the right edge by a third of the more icon's width. It is
    // pushed down past the title bar and status bar plus 20 px, so 144 + 72 + 20 gives 236 px.
    popupWindow.showAtLocation(webView, Gravity.TOP | Gravity.RIGHT, imgMore.getWidth() / 3, linearTitle.getHeight() + statusBar + 20);

    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        viewAll.setVisibility(View.GONE);
      }
    });
  }



  View.OnClickListener myListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      switch (v.getId()) {

        case R.id.linear_join:

          popupWindow.dismiss();
          // Passes the page the WebView currently shows, not the url field.
          MyDialog.myWishDialog(WebViewActivity.this,webView.getUrl());
          break;

        case R.id.linear_web:

          Intent intent = new Intent();
          intent.setAction("android.intent.action.VIEW");
          // Opens the url field in an external app that handles ACTION_VIEW; this is the last url
          // recorded by shouldOverrideUrlLoading, not webView.getUrl().
          Uri content_url = Uri.parse(url);
          intent.setData(content_url);
          startActivity(intent);
          break;

        case R.id.linear_copy:

          // Copies the url field as plain text, then confirms with a short toast.
          ClipboardManager cm = (ClipboardManager) getSystemService(WebViewActivity.CLIPBOARD_SERVICE);
          //将文本内容放到系统剪贴板里。
          cm.setText(url);
          Toast.makeText(WebViewActivity.this, "已复制", Toast.LENGTH_SHORT).show();

          break;

      }

    }
  };


  @Override
  public void onBackPressed() {

    // Pops one WebView history entry per back press, and leaves the activity only when no history
    // remains.
    if (webView.canGoBack()) {
      webView.goBack();//返回上个页面
    } else {
      super.onBackPressed();//直接退出
    }
  }


  private class webViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Loading the url here and returning true keeps the link inside this WebView instead of
      // handing it to another app. It also records the url for the popup actions.
      view.loadUrl(url);//在当前的webview中跳转到新的url
      WebViewActivity.this.url = url;

      return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling means a page whose certificate fails validation is not loaded.
      handler.cancel();  //证书无效时取消加载
    }
  }

  /**
   * Shows the confirmation toast and then puts str on the clipboard; empty text is copied as is.
   */
  public void onClickCopy(String str){
    ClipboardManager cm = (ClipboardManager) getSystemService(WebViewActivity.CLIPBOARD_SERVICE);
    Toast.makeText(WebViewActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    cm.setText(str);
  }

  /**
   * Handles every ButterKnife-bound click in one switch keyed on the view id.
   */
  @OnClick({R.id.img_back, R.id.linear_meicang, R.id.tv_meicang, R.id.img_more, R.id.linear_firstName, R.id.linear_county, R.id.linear_lastName, R.id.linear_country,
          R.id.linear_tel, R.id.linear_address1, R.id.linear_city, R.id.linear_address2, R.id.linear_state, R.id.linear_zipCode, R.id.btn_to_person})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        if (webView.canGoBack()) {
          webView.goBack();//返回上个页面
        } else {
          // With no history left, onBackPressed rechecks canGoBack, finds it false and finishes
          // through the superclass.
          onBackPressed();//直接退出
        }
        break;
      case R.id.tv_meicang:
        // The tv_meicang label toggles the address panel between shown and gone.
        if (linearMeicang.getVisibility() == View.VISIBLE) {
          linearMeicang.setVisibility(View.GONE);
        } else {
          linearMeicang.setVisibility(View.VISIBLE);
        }


        break;
      case R.id.img_more:
        showPopupWindow();
        // The dim overlay is shown alongside the popup, and the address panel is closed so the two
        // do not overlap.
        viewAll.setVisibility(View.VISIBLE);
        if (linearMeicang.getVisibility() == View.VISIBLE) {
          linearMeicang.setVisibility(View.GONE);
        }

        break;
      case R.id.btn_to_person:
        // A logged-in user opens ChatActivity with the current page url and type "3"; otherwise
        // the login screen opens.
        if (Utils.getIsLogin(this)) {
          Logger.d(webView.getOriginalUrl());
          Logger.d(webView.getUrl());
          intent = new Intent(WebViewActivity.this, ChatActivity.class);
          intent.putExtra("url", webView.getUrl());
          intent.putExtra("type", "3");
          startActivity(intent);
        } else {
          intent = new Intent(WebViewActivity.this, LogInActivity.class);
          startActivity(intent);


        }
        // The same slide transition applies to whichever activity was started.
        overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);

        break;
      case R.id.linear_firstName:
        // Each address row copies the trimmed text of its matching field.
        onClickCopy(tvFirstName.getText().toString().trim());
        break;
      case R.id.linear_lastName:
        onClickCopy(tvLastName.getText().toString().trim());
        break;
      case R.id.linear_address1:
        onClickCopy(tvAddress1.getText().toString().trim());
        break;
      case R.id.linear_address2:
        onClickCopy(tvAddress2.getText().toString().trim());
        break;
      case R.id.linear_city:
        onClickCopy(tvCity.getText().toString().trim());
        break;
      case R.id.linear_state:
        onClickCopy(tvState.getText().toString().trim());
        break;
      case R.id.linear_zipCode:
        onClickCopy(tvZipCode.getText().toString().trim());
        break;
      case R.id.linear_tel:
        onClickCopy(tvTel.getText().toString().trim());
        break;
      case R.id.linear_county:
        onClickCopy(tvCounty.getText().toString().trim());
        break;
      case R.id.linear_country:
        onClickCopy(tvCountry.getText().toString().trim());
        break;
    }
  }

  /**
   * 请求数据
   */
  public void netWork() {


    // The stored key and unique id identify the user to the transfer-info endpoint.
    String user_key = SharedPreferenceTool.getString(this, "my_key");
    String user_unique = SharedPreferenceTool.getString(this, "my_unique");

    Call<TransferInfoBean> transferInfo = API.SERVICE.getTransferInfo(user_key, user_unique);
    transferInfo.enqueue(new retrofit2.Callback<TransferInfoBean>() {
      @Override
      public void onResponse(Call<TransferInfoBean> call, Response<TransferInfoBean> response) {
        // A response with no body is ignored entirely.
        if (response.body() != null) {
          TransferInfoBean info = response.body();


          // A result of "1" fills the fields. "100" opens the changeCard dialog with a WEBFINISH
          // event, and any other result shows the server's message.
          if ("1".equals(info.getResult())) {

            TransferInfoBean.DataBean dataBean = info.getData();
            tvFirstName.setText(dataBean.getFirst_name());
            tvLastName.setText(dataBean.getLast_name());
            tvTel.setText(dataBean.getTelephone());
            tvCity.setText(dataBean.getCity_name());
            tvState.setText(dataBean.getState_name());
            tvCounty.setText(dataBean.getCounty_name());
            tvCountry.setText(dataBean.getCountry_name());
            tvAddress1.setText(dataBean.getAddress1());
            tvAddress2.setText(dataBean.getAddress2());
            tvZipCode.setText(dataBean.getZip_code());

          } else if ("100".equals(response.body().getResult())) {

            List<MessageEvent> list = new ArrayList<>();
            list.add(MessageEvent.WEBFINISH);
            MyDialog.changeCard(WebViewActivity.this, list);
          } else {
            showToast(info.getMsg());

          }
        }


      }

      @Override
      public void onFailure(Call<TransferInfoBean> call, Throwable t) {
        // A failed request only dismisses the loading indicator, and the address fields keep their
        // layout defaults.
        dismissLoading();

      }
    });
  }


}
