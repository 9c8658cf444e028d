/*
 * Takes a product link from the user and opens ChatActivity with it, or opens the login screen
 * when nobody is logged in.
 */
package com.jalmetor.usabuy.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.BaseActivity;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.util.Utils;

/**
 * 代买: the user gives a product link and customer service buys it. The order form in the chat
 * opens with the link filled in.
 */
public class PurchaseActivity extends BaseActivity {

    @BindView(R.id.et_url)
    EditText etUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Surrounding spaces are trimmed first, so a field of only spaces counts as empty
                // and shows a toast instead of leaving the screen.
                String url = etUrl.getText().toString().trim();
                if (url.length() == 0) {
                    showToast("请输入商品链接");
                    break;
                }
                Intent intent;
                if (Utils.getIsLogin(this)) {
                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("url", url);
                    // The chat receives the link as "url" together with type "3". The login path
                    // passes neither, and this screen stays beneath it with the link still in the
                    // field.
                    intent.putExtra("type", "3");
                } else {
                    intent = new Intent(this, LogInActivity.class);
                }
                startActivity(intent);
                // The slide animation plays for both target screens.
                overridePendingTransition(R.anim.out_from_left, R.anim.in_from_right);
                break;
        }
    }
}
