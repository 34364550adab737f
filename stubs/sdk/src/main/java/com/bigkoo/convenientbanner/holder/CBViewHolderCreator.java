// Stands in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), which no registry serves; written from the
// app's callers.
// Makes one page: ConvenientBanner inflates getLayoutId() and hands the view to createHolder.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
