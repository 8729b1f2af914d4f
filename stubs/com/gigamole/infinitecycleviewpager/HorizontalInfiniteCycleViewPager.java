// Stand-in for the infinite cycle pager, which no registry here serves: support-v4's ViewPager,
// which pages through the adapter's pages without the endless cycle and its scaling effect.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
