/*
 * Service screen with two buttons that share a rounded background built from one bitmap. The
 * transport button opens the instruction screen while the "isShow" preference is true or not yet
 * stored; otherwise it opens transfer info if the user is logged in, or the login screen if not.
 * The buy button opens the chat screen with type "1" when logged in, or the login screen
 * otherwise. Each branch then applies the same slide transition.
 */
package com.jalmetor.usabuy.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.TransferInfoActivity;
import com.jalmetor.usabuy.activity.TransferInstructionActivity;
import com.jalmetor.usabuy.activity.ease.ChatActivity;
import com.jalmetor.usabuy.util.BitmapUtils;
import com.jalmetor.usabuy.util.Utils;

public class ServiceFragment extends Fragment {
    @BindView(R.id.buy)
    Button buy;
    @BindView(R.id.transport)
    Button transport;

    public ServiceFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_service,container,false);
        ButterKnife.bind(this,view);
        // Decoded once and rounded separately for each button, so each one gets its own
        // BitmapDrawable.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.back_change_color);
        buy.setBackgroundDrawable( new BitmapDrawable( BitmapUtils.toRoundCorner(bitmap,8, 260, 60)) );
        transport.setBackgroundDrawable( new BitmapDrawable( BitmapUtils.toRoundCorner(bitmap,8, 260, 60)) );
        return view;
    }

    @OnClick({R.id.transport, R.id.buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transport:
                SharedPreferences preferences = getActivity().getSharedPreferences("isShow", Context.MODE_PRIVATE);
                // A missing key reads as true, so the instruction screen appears until a false
                // value is stored; this fragment only reads the flag.
                if (preferences.getBoolean("isShow", true)){
                    Intent intent = new Intent(getActivity(),TransferInstructionActivity.class);
                    startActivity(intent);
                }
                else {
                    if(Utils.getIsLogin(getActivity())){
                        Intent intent = new Intent(getActivity(),TransferInfoActivity.class);
                        startActivity(intent);
                    }
                    else{
                        Intent intent = new Intent(getActivity(),LogInActivity.class);
                        startActivity(intent);
                    }
                }
                // Runs after whichever of the three activities was started.
                getActivity().overridePendingTransition(R.anim.out_from_left,R.anim.in_from_right);
                break;
            case R.id.buy:
                if(Utils.getIsLogin(getActivity())){
                    Intent intent = new Intent(getActivity(),ChatActivity.class);
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
                else{
                    Intent intent = new Intent(getActivity(),LogInActivity.class);
                    startActivity(intent);
                }
                getActivity().overridePendingTransition(R.anim.out_from_left,R.anim.in_from_right);
                break;
        }
    }

}
