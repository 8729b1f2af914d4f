/*
 * Fills a RecyclerView with rows for a list of AppItem entries, each showing a title and a
 * Glide-loaded icon and opening that app's store page when tapped. Every fourth row from position
 * 4 on also carries banner ads: bindAd hides all four AdView slots, then picks which to show from
 * the row's position and requests ads through loadAd. The constructor's context serves Glide, the
 * click animation and the store intent, and isContextAlive checks it before each image load.
 */
package com.weltemex.mp3.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

import java.util.ArrayList;

public class AdsAdapter extends RecyclerView.Adapter {


    /**
     * Ad slot number from 1 to 4; bindAd recomputes it from the position on every ad row, so the
     * value left by the previous ad row does not decide the next one.
     */
    int adIndex = 1;
    private ArrayList<AppItem> items;

    private Context context;

    public AdsAdapter(Context context, ArrayList<AppItem> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Skips the load when the context is gone, since Glide cannot start a load for a destroyed
     * Activity; an IllegalArgumentException raised by Glide is caught and dropped, leaving the
     * view as it was.
     */
    private void loadImage(final ImageView image, String url) {
        try {
            if (isContextAlive(context)) {

                com.bumptech.glide.DrawableTypeRequest<String> myglid = com.bumptech.glide.Glide.with(context)
                        .load(url);
                myglid.placeholder(DrawableResources.mylogo);
                myglid.error(DrawableResources.mylogo);
                // Decodes at most 480 by 480 pixels, and cache strategy ALL keeps both the
                // original and the resized image on disk.
                myglid.override(480, 480);
                myglid.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                myglid.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                myglid.into(image);

            }
        } catch (IllegalArgumentException  e) {

        }
    }

    /**
     * Null counts as dead, and so does an Activity that is destroyed or finishing, checked on API
     * 17 and later only; any other Context, such as an application context, counts as alive.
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

    public void refreshItems() {
        notifyDataSetChanged();
    }
    /**
     * Sends a default request only when Player.containsAdUnit accepts the view's ad unit id;
     * otherwise no request is made.
     */
    void loadAd(final AdView inlineAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();


        if (Player.containsAdUnit(inlineAdView.getAdUnitId()))
            inlineAdView.loadAd(adRequest);


    }

    public void bindAd(final AdViewHolder adViewHolder, final int position) {
        adViewHolder.title.setText(items.get(position).getTitle());
        loadImage(adViewHolder.image, items.get(position).getIconUrl());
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

        adViewHolder.image.setOnClickListener(listener);
        adViewHolder.title.setOnClickListener(listener);
        adViewHolder.details.setOnClickListener(listener);

        // All four slots are hidden first because a recycled holder may still show the ads of the
        // row it was last bound to.
        adViewHolder.inlineAdView.setVisibility(View.GONE);
        adViewHolder.adView1.setVisibility(View.GONE);
        adViewHolder.adView2.setVisibility(View.GONE);
        adViewHolder.adView3.setVisibility(View.GONE);
        adViewHolder.itemView.setOnClickListener(listener);
        if (position>1&&position % 4 == 0) {
            // The ad rows 4, 8, 12 and 16 take the four ad views in turn, the same on every bind.
            adIndex = (position / 4 - 1) % 4 + 1;

            // Every ad row shows inlineAdView, and the branch below may add one more slot:
            // position 8 gives adIndex 2, so inlineAdView and adView1 both show and load.
            adViewHolder.inlineAdView.setVisibility(View.VISIBLE);

            loadAd(adViewHolder.inlineAdView);

            if (adIndex == 2) {
                adViewHolder.adView1.setVisibility(View.VISIBLE);
                loadAd(adViewHolder.adView1);
                Log.e("Add_index=", adIndex + "");
                adIndex++;
            } else if (adIndex == 3) {
                adViewHolder.adView2.setVisibility(View.VISIBLE);
                loadAd(adViewHolder.adView2);
                Log.e("Add_index=", adIndex + "");
                adIndex++;
            } else if (adIndex == 1) {
                adViewHolder.inlineAdView.setVisibility(View.VISIBLE);
                loadAd(adViewHolder.inlineAdView);
                Log.e("Add_index=", adIndex + "");
                adIndex++;
            } else if (adIndex == 4) {

                adViewHolder.adView3.setVisibility(View.VISIBLE);
                loadAd(adViewHolder.adView3);
                Log.e("Add_index=", adIndex + "");
                adIndex = 1;
            }

        }

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindAd((AdViewHolder) viewHolder,pos);
    }

    /**
     * Inflates without attaching, as RecyclerView attaches rows itself; viewType is ignored
     * because there is a single row kind. The empty listener only makes the root clickable until
     * bindAd replaces it.
     */
    public   AdViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.my_row_ads_view_pager, parent, false);
        AdViewHolder adViewHolder = new AdViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return adViewHolder;
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdView inlineAdView,adView1,adView2,adView3;
        ImageView image;
        TextView title, details;

        public AdViewHolder(View view) {
            super(view);

            adView1 = (AdView) view.findViewById(IdResources.adView1_apps);
            adView2 = (AdView) view.findViewById(IdResources.adView2_apps);
            adView3 = (AdView) view.findViewById(IdResources.adView3_apps);
            image = (ImageView) view.findViewById(IdResources.img_ads_in_row);
            inlineAdView = (AdView) view.findViewById(IdResources.ads_in_adapter_apps);
            title = (TextView) view.findViewById(IdResources.title_ads_in_row);
            details = (TextView) view.findViewById(IdResources.details_ads_in_row);

        }
    }

}
