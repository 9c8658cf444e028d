// Stand-in for the Easemob/Hyphenate chat SDK (not served here): the conversations of the
// in-process chat server. One conversation per pair of users, kept in memory for the life of
// the process, so both sides see the same messages.
package com.hyphenate.chat;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The conversations are held in memory already; there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The messages between the logged-in user and peer, oldest first. */
    public synchronized List<EMMessage> getConversation(String peer) {
        return new ArrayList<EMMessage>(conversation(client.currentUser, peer));
    }

    /** The logged-in user sends text to user to. */
    public synchronized void sendMessage(String to, String text) {
        conversation(client.currentUser, to).add(new EMMessage(client.currentUser, to, text));
    }

    /**
     * The other side (customer service) sends text to user to. When to is logged in here, the
     * app is told by the broadcast "cn.com.usabuy.newmessage".
     */
    public void receiveMessage(String from, String to, String text) {
        synchronized (this) {
            conversation(from, to).add(new EMMessage(from, to, text));
        }
        if (to.equals(client.currentUser)) {
            Intent intent = new Intent("cn.com.usabuy.newmessage");
            intent.setPackage(client.context.getPackageName());
            client.context.sendBroadcast(intent);
        }
    }

    private List<EMMessage> conversation(String a, String b) {
        String ab = a + "/" + b, ba = b + "/" + a;
        String key = ab.compareTo(ba) < 0 ? ab : ba;
        List<EMMessage> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<EMMessage>();
            conversations.put(key, list);
        }
        return list;
    }
}
