// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves (2.x moved packages);
// written from the app's callers.
// The load-more footer: a line of text that SmartRefreshLayout sets to the loading state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
