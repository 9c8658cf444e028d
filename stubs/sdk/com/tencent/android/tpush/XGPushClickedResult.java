// Stand-in for the Tencent XG push SDK (not served here): a push notification the user tapped.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String customContent;

    XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    /** The push's custom content, a JSON text such as {"order_id":"12"}. */
    public String getCustomContent() {
        return customContent;
    }
}
