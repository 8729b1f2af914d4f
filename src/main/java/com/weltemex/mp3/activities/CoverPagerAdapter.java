/*
 * Builds one ViewPager page per song in the given list, showing title, artist, formatted duration
 * and a play or pause icon, with a ripple and VU meter on songs flagged as playing. A tap on the
 * row or on the page toggles that song's playing flag, records its position and song in Player's
 * static fields, tells the SongActionListener, and calls notifyDataSetChanged. Because
 * getItemPosition answers POSITION_NONE, every page is then rebuilt from the updated flags.
 */
package com.weltemex.mp3.activities;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

import com.skyfishjy.library.RippleBackground;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.List;

class CoverPagerAdapter extends PagerAdapter {

    Context context;
    SongActionListener callback;
    /**
     * The caller's list itself, not a copy, so playing flags set here are visible to whoever
     * shares it.
     */
    List<Song> songs;

    public CoverPagerAdapter(List<Song> songs, Context context, SongActionListener callback) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.callback = callback;
        this.songs = songs;
    }

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-instantiate them on each
        // notifyDataSetChanged, which is how the click handlers refresh icons and colours.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated unattached because the pager adds it below and uses the view itself as the page
        // key.
        View itemView = inflater.inflate(LayoutResources.my_content_list_item, view, false);
        final RippleBackground content = (RippleBackground) itemView.findViewById(IdResources.content);
        final TextView  title = (TextView) itemView.findViewById(IdResources.title);
        final TextView   artist = (TextView) itemView.findViewById(IdResources.artist);
        final TextView duration = (TextView) itemView.findViewById(IdResources.duration);
        final ImageView cover = (ImageView) itemView.findViewById(IdResources.imageView);
        final Song song = songs.get(position);
        LinearLayout rowLayout = (LinearLayout) itemView.findViewById(IdResources.liner_mucis_view);

        final ImageView playButton = (ImageView) itemView.findViewById(IdResources.ib_play_circle);
        final VuMeterView vuMeter = (VuMeterView) itemView.findViewById(IdResources.vumeter);

 // Both this row listener and the whole-page listener below toggle the same flag; only the clicked
 // song changes, and other songs keep theirs.
 rowLayout.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         Player.currentIndex = position;

         if (song.isPlaying()) {
             playButton.setImageDrawable( context.getResources().getDrawable(DrawableResources.music_icons));


             songs.get(position).setPlaying(false);
             Player.currentSong  = songs.get(position);

             callback.onPlaybackStopped(position);

         } else {

             playButton.setImageDrawable( context.getResources().getDrawable(DrawableResources.pausee));

             songs.get(position).setPlaying(true);

             notifyDataSetChanged();
             Player.currentSong  = songs.get(position);

             callback.onPlaybackStarted(position);

         }
         notifyDataSetChanged();




     }
 });
        if (songs.get(position).isPlaying()){
            title.setTextColor(Color.parseColor("#000000"));
           content.startRippleAnimation();
            vuMeter.setVisibility(View.VISIBLE);
        }
        else{

            vuMeter.setVisibility(View.INVISIBLE);
            rowLayout.setBackgroundColor(Color.TRANSPARENT);

            title.setTextColor(Color.parseColor("#ffffff"));
        }

        final Song current = songs.get(position);

        // Strips every digit, then the last dot and what follows: "01 Track 2.mp3" becomes " Track
        // .mp" and then " Track ". A null title throws here.
        title.setText(current.getTitle().replaceAll("[0-9]", "").replaceFirst("[.][^.]+$", ""));

        artist.setText(current.getArtist());
        // formatElapsedTime takes seconds, so 245 shows as "04:05".
        duration.setText(DateUtils.formatElapsedTime(current.getDuration()));


        playButton.setImageDrawable( current.isPlaying() ? context.getResources().getDrawable(DrawableResources.pausee) : context.getResources().getDrawable(DrawableResources.music_icons));
         cover.setVisibility(View.VISIBLE);
        rowLayout.setBackgroundColor(Color.TRANSPARENT);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh Animation per click, so setting the shared interpolator on it below
                // affects only this run.
                Animation animation = Player.loadClickAnimation(context);

                v.startAnimation(animation);

                Player.currentIndex = position;

                // The meter is shown on any tap, including one that stops playback; the rebuild
                // from notifyDataSetChanged then hides it again for a stopped song.
                vuMeter.setVisibility(View.VISIBLE);


                animation.setInterpolator(Player.interpolator);

                if (current.isPlaying()) {
                    playButton.setImageDrawable( context.getResources().getDrawable(DrawableResources.music_icons));


                    songs.get(position).setPlaying(false);
                    notifyDataSetChanged();
                    Player.currentSong  = songs.get(position);

                    callback.onPlaybackStopped(position);

                } else {

                    playButton.setImageDrawable( context.getResources().getDrawable(DrawableResources.pausee));

                    songs.get(position).setPlaying(true);
                    notifyDataSetChanged();
                    Player.currentSong  = songs.get(position);

                    callback.onPlaybackStarted(position);

                }

            }
        });

        // Index 0 places the page first among the container's children; the returned view is the
        // key matched by isViewFromObject and removed in destroyItem.
        view.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
