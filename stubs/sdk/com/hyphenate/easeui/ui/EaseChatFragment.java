// Stand-in for the EaseUI chat kit of the Easemob/Hyphenate SDK (not served here): the chat
// screen with one user, built in code. It lists the conversation, sends what is typed, shows
// new incoming messages and, while shown, sends the order form of ChatActivity as a message.
// Its extras "代买" and "心愿单" ask the app for the order form and for a wish picked from the
// wish list, whose link then waits in the input field.
package com.hyphenate.easeui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * Builds the screen in code from the arguments userId, nickname and mynickname, and lists the
 * in-memory conversation with that user. A message from userId is labelled with nickname and any
 * other with mynickname. The list is redrawn after each send and after each broadcast the receiver
 * gets; that receiver is registered in onCreateView and unregistered in onDestroyView.
 */
public class EaseChatFragment extends Fragment {
    private String toChatUsername;
    private String nickname;
    private String mynickname;
    private ScrollView scroll;
    private LinearLayout messageList;
    private EditText input;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.com.usabuy.daimai.return".equals(intent.getAction())) {
                EMClient.getInstance().chatManager().sendMessage(toChatUsername, "代买订单"
                        + "\n商品链接：" + intent.getStringExtra("url")
                        + "\n商品名称：" + intent.getStringExtra("name")
                        + "\n规格：" + intent.getStringExtra("size")
                        + "\n数量：" + intent.getStringExtra("num"));
            } else if ("cn.com.usabuy.daimai.wishs".equals(intent.getAction())) {
                input.setText(intent.getStringExtra("url"));
            }
            showMessages();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        toChatUsername = args.getString("userId");
        nickname = args.getString("nickname");
        mynickname = args.getString("mynickname");
        Context c = getActivity();

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(c);
        title.setText(nickname);
        root.addView(title);
        scroll = new ScrollView(c);
        messageList = new LinearLayout(c);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(c);
        input = new EditText(c);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    EMClient.getInstance().chatManager().sendMessage(toChatUsername, text);
                    input.setText("");
                    showMessages();
                }
            }
        });
        bar.addView(send);
        bar.addView(extra(c, "代买", "com.cn.usabuy.daimai"));
        bar.addView(extra(c, "心愿单", "cn.com.usabuy.mywish"));
        root.addView(bar);

        IntentFilter filter = new IntentFilter("cn.com.usabuy.newmessage");
        filter.addAction("cn.com.usabuy.daimai.return");
        filter.addAction("cn.com.usabuy.daimai.wishs");
        c.registerReceiver(receiver, filter);
        showMessages();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    private Button extra(final Context c, String label, final String action) {
        Button b = new Button(c);
        b.setText(label);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(action);
                intent.setPackage(c.getPackageName());
                c.sendBroadcast(intent);
            }
        });
        return b;
    }

    private void showMessages() {
        messageList.removeAllViews();
        for (EMMessage m : EMClient.getInstance().chatManager().getConversation(toChatUsername)) {
            TextView tv = new TextView(getActivity());
            tv.setText((toChatUsername.equals(m.from) ? nickname : mynickname) + "：" + m.text);
            messageList.addView(tv);
        }
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
