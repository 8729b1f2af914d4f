// Stand-in for AndroidX's PagerAdapter, which no registry here serves: support-v4's PagerAdapter.
package androidx.viewpager.widget;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
