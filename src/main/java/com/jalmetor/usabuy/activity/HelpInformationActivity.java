/*
 * Help screen with three notice panels behind three tabs, one panel visible at a time. The notice
 * extra, 1 to 3, picks the starting panel. Any other value, including the default 0, leaves the
 * panels and tab backgrounds as the layout inflates them. Tab clicks repeat the same switch: the
 * chosen panel is made visible and the other two gone, and the chosen tab gets dip_gray_bg while
 * the rest get grey_bg. The customer-service icon opens ChatActivity.
 */
package com.jalmetor.usabuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.ease.ChatActivity;

public class HelpInformationActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_kefu)
    ImageView imgKefu;
    @BindView(R.id.notice1)
    LinearLayout notice1;
    @BindView(R.id.notice2)
    LinearLayout notice2;
    @BindView(R.id.notice3)
    LinearLayout notice3;
    @BindView(R.id.activity_help_information)
    LinearLayout activityHelpInformation;
    @BindView(R.id.linear_all)
    LinearLayout linearAll;
    @BindView(R.id.linear_alll)
    LinearLayout linearAlll;
    @BindView(R.id.linear_allll)
    LinearLayout linearAllll;
    @BindView(R.id.linear_notice1)
    LinearLayout linearNotice1;
    @BindView(R.id.linear_notice2)
    LinearLayout linearNotice2;
    @BindView(R.id.linear_notice3)
    LinearLayout linearNotice3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_information);
        ButterKnife.bind(this);
        // Values 1, 2 and 3 map to the pairs notice1/linearAll, notice2/linearAlll and
        // notice3/linearAllll. The tab clicks below use the same pairs, so a change to one mapping
        // has to be made in both places.
        int notice = getIntent().getIntExtra("notice",0);
        switch (notice){
            case 1:
                linearAll.setVisibility(View.VISIBLE);
                linearAlll.setVisibility(View.GONE);
                linearAllll.setVisibility(View.GONE);
                notice1.setBackgroundResource(R.drawable.dip_gray_bg);
                notice2.setBackgroundResource(R.drawable.grey_bg);
                notice3.setBackgroundResource(R.drawable.grey_bg);
                break;
            case 2:
                linearAll.setVisibility(View.GONE);
                linearAlll.setVisibility(View.VISIBLE);
                linearAllll.setVisibility(View.GONE);
                notice2.setBackgroundResource(R.drawable.dip_gray_bg);
                notice1.setBackgroundResource(R.drawable.grey_bg);
                notice3.setBackgroundResource(R.drawable.grey_bg);
                break;
            case 3:
                linearAll.setVisibility(View.GONE);
                linearAlll.setVisibility(View.GONE);
                linearAllll.setVisibility(View.VISIBLE);
                notice3.setBackgroundResource(R.drawable.dip_gray_bg);
                notice1.setBackgroundResource(R.drawable.grey_bg);
                notice2.setBackgroundResource(R.drawable.grey_bg);
                break;
        }
    }

    @OnClick({R.id.img_back, R.id.img_kefu, R.id.notice1, R.id.notice2, R.id.notice3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            // Opens the chat screen with a slide transition; this screen is not finished and stays
            // in the back stack.
            case R.id.img_kefu:
                Intent intent = new Intent(this,ChatActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.out_from_left,R.anim.in_from_right);
                break;
            // Each tab case sets all three panels and all three backgrounds, so the result never
            // depends on which tab was shown before.
            case R.id.notice1:
                linearAll.setVisibility(View.VISIBLE);
                linearAlll.setVisibility(View.GONE);
                linearAllll.setVisibility(View.GONE);
                notice1.setBackgroundResource(R.drawable.dip_gray_bg);
                notice2.setBackgroundResource(R.drawable.grey_bg);
                notice3.setBackgroundResource(R.drawable.grey_bg);
                break;
            case R.id.notice2:
                linearAll.setVisibility(View.GONE);
                linearAlll.setVisibility(View.VISIBLE);
                linearAllll.setVisibility(View.GONE);
                notice2.setBackgroundResource(R.drawable.dip_gray_bg);
                notice1.setBackgroundResource(R.drawable.grey_bg);
                notice3.setBackgroundResource(R.drawable.grey_bg);
                break;
            case R.id.notice3:
                linearAll.setVisibility(View.GONE);
                linearAlll.setVisibility(View.GONE);
                linearAllll.setVisibility(View.VISIBLE);
                notice3.setBackgroundResource(R.drawable.dip_gray_bg);
                notice1.setBackgroundResource(R.drawable.grey_bg);
                notice2.setBackgroundResource(R.drawable.grey_bg);
                break;
        }
    }

    /**
     * Only delegates to the default back handling; no result is set for the caller.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
