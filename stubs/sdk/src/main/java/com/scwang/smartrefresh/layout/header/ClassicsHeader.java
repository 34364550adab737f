// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves (2.x moved packages);
// written from the app's callers.
// The pull-to-refresh header: a line of text that SmartRefreshLayout sets to the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
