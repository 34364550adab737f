// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves (2.x moved packages);
// written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
