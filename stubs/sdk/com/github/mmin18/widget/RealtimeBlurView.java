// Stand-in for RealtimeBlurView (not served here): no blur renderer, just a translucent grey-white
// overlay over whatever lies beneath it.
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xCCEEEEEE);
    }
}
