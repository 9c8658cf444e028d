// Stand-in for the Easemob/Hyphenate chat SDK (not served here): one text message.
package com.hyphenate.chat;

public class EMMessage {
    public final String from;
    public final String to;
    public final String text;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }
}
