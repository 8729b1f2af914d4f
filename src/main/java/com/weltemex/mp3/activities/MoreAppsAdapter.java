/*
 * Shows a list of AppItem entries as rows with a circular icon and a title, built from the
 * my_top_sections layout, and opens the tapped app's store page. bindSection loads the icon
 * through Glide with CircleTransform once isContextAlive accepts the context, then attaches one
 * listener to the row, the icon and the title. The list is held by reference, so the caller's
 * changes show when rows are next bound.
 */
package com.weltemex.mp3.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter {


    private ArrayList<AppItem> items;

    private Context context;

    public MoreAppsAdapter(Context context, ArrayList<AppItem> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Skips the load for a dead context, since Glide cannot start a load for a destroyed Activity;
     * an IllegalArgumentException raised by Glide is caught and dropped.
     */
    private void loadImage(final ImageButton avatar, String url) {
        try {
            if (isContextAlive(context)) {

                com.bumptech.glide.DrawableTypeRequest<String> myglid = com.bumptech.glide.Glide.with(context)
                        .load(url);
        myglid.placeholder(DrawableResources.mylogo);
        myglid.error(DrawableResources.mylogo);
        // The logo covers both loading and failure, and the 480 by 480 override caps the decode
        // size before the circle crop runs.
        myglid.override(480, 480);

                // CircleTransform crops the decoded image to a centered circle, and cache strategy
                // ALL keeps both the source and the circular result on disk.
                myglid.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransform(context)});
                myglid.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                myglid.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                myglid.into(avatar);

            }
        } catch (IllegalArgumentException  e) {

        }
    }

    /**
     * Null counts as dead, and so does an Activity that is destroyed or finishing on API 17 and
     * later; any other context counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindSection(final SectionViewHolder sectionViewHolder, final int position) {
        sectionViewHolder.title.setText(items.get(position).getTitle());
        loadImage(sectionViewHolder.icon, items.get(position).getIconUrl());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation =Player.loadClickAnimation(context);

                animation.setInterpolator(Player.interpolator);
                view.startAnimation(animation);
                try {
                    // The market scheme opens the page in an installed store app; when none
                    // handles it, the ActivityNotFoundException leads to the same page on the Play
                    // Store website.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + items.get(position).getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + items.get(position).getPackageName())));
                }
            }
        };
        sectionViewHolder.itemView.setOnClickListener(listener);
        sectionViewHolder.icon.setOnClickListener(listener);
        sectionViewHolder.title.setOnClickListener(listener);

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindSection((SectionViewHolder) viewHolder,pos);
    }

    public   SectionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.my_top_sections, parent, false);
        SectionViewHolder sectionViewHolder = new SectionViewHolder(v);
        // The empty listener only makes the root clickable; bindSection replaces it with the store
        // listener on each bind.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return sectionViewHolder;
    }


    public class SectionViewHolder extends RecyclerView.ViewHolder {

        ImageButton icon;
        TextView title;

        public SectionViewHolder(View view) {
            super(view);
            icon = (ImageButton) view.findViewById(IdResources.imageButton_section);
            title = (TextView) view.findViewById(IdResources.txt_coment_categories);
        }
    }

}
