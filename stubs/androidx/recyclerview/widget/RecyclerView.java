// Stand-in for AndroidX's RecyclerView, which no registry here serves: a plain list that creates
// and binds one holder for each item of its adapter, lays them out in its layout manager's
// orientation, and binds them again when the adapter says that its items changed. One adapter may
// serve several lists.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.lists.add(this);
        fill();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemViewCacheSize(int size) {
    }

    private void fill() {
        removeAllViews();
        holders.clear();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView);
            adapter.onBindViewHolder(holder, position);
        }
    }

    private void rebind(int position) {
        if (position < holders.size())
            adapter.onBindViewHolder(holders.get(position), position);
    }

    public abstract static class Adapter {

        private final List<RecyclerView> lists = new ArrayList<>();

        public abstract int getItemCount();

        public long getItemId(int position) {
            return position;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public final void notifyDataSetChanged() {
            for (RecyclerView list : lists)
                list.fill();
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView list : lists)
                list.rebind(position);
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        // Every holder stays with its item in this list, so there is nothing to recycle.
        public final void setIsRecyclable(boolean recyclable) {
        }
    }
}
