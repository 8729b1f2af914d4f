/*
 * Binds a list of Song entries to rows showing title, artist, length and a play state drawn with
 * an icon, a ripple background and a VU meter, and places banner ads on every fourth row from
 * position 4. Tapping a row flips that song's playing flag, records it in Player.currentSong and
 * Player.currentIndex, rebinds the row through notifyItemChanged and reports the change to the
 * SongActionListener, which also receives menu taps. The caller's list is kept by reference, so
 * flags set here are visible to the caller, and refresh rebinds every row after outside changes.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.skyfishjy.library.RippleBackground;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import app.resources.ColorResources;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

import java.util.ArrayList;
import java.util.List;

public class SongsAdapter extends RecyclerView.Adapter {
    /**
     * Index of the row last toggled through contentLayout; the whole-row listener leaves it
     * unchanged.
     */
    public int selectedPosition;
    int adIndex = 1;
    Context context;
    /**
     * A position is appended each time its ad row is bound, so the same position can appear more
     * than once after rebinding or scrolling.
     */
    ArrayList<Integer> adPositions;
    SongActionListener listener;
    private final List<Song> songs;

    public SongsAdapter(List<Song> songs, Context context, SongActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.songs = songs;
        adPositions = new ArrayList<>();

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Ids equal positions, so an id names a slot in the list rather than a particular song.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
    /**
     * Sends a default request only when Player.containsAdUnit accepts this view's ad unit id;
     * otherwise no request is made.
     */
    void loadAd(final AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();


        if (Player.containsAdUnit(adView.getAdUnitId()))
            adView.loadAd(adRequest);


    }
    public void bindSong(final SongViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView drops it after use instead of
        // reusing it for another row.
        holder.setIsRecyclable(false);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation =Player.loadClickAnimation(context);

                animation.setInterpolator(Player.interpolator);
                view.startAnimation(animation);
                Player.currentIndex = position;


                // holder.currentSong is read at click time, after the bind below has set it, and
                // the song's flag, not the icon, decides whether this tap stops or starts.
                if (holder.currentSong.isPlaying()) {
                    holder.playButtonIcon.setImageDrawable(context.getResources().getDrawable(DrawableResources.music_icons));
                    songs.get(position).setPlaying(false);
                    // notifyItemChanged rebinds this row so the ripple, VU meter and title color
                    // follow the new flag; only this song's flag changes here.
                    notifyItemChanged(position);

                    Player.currentSong=songs.get(position);
                    listener.onPlaybackStopped(position);

                } else {
                    holder.playButtonIcon.setImageDrawable(context.getResources().getDrawable(DrawableResources.pausee));
                    songs.get(position).setPlaying(true);
                    notifyItemChanged(position);
                    Player.currentSong=songs.get(position);
                    listener.onPlaybackStarted(position);
                }


                selectedPosition = position;
            }
        });

        // Playing shows the pause icon, the mycol title color, a running ripple and the meter.
        // Otherwise the meter goes INVISIBLE, which keeps its space, and the title turns white on
        // a transparent background.
        if (songs.get(position).isPlaying()) {

            holder.playButtonIcon.setImageDrawable(context.getResources().getDrawable(DrawableResources.pausee));

            holder.title.setTextColor(context.getResources().getColor(ColorResources.mycol));

            holder.rippleBackground.startRippleAnimation();
            holder.vuMeter.setVisibility(View.VISIBLE);

        } else {

            holder.vuMeter.setVisibility(View.INVISIBLE);

            holder.contentLayout.setBackgroundColor(Color.TRANSPARENT);

            holder.title.setTextColor(Color.parseColor("#ffffff"));
            holder.rippleBackground.stopRippleAnimation();

            holder.playButtonIcon.setImageDrawable(context.getResources().getDrawable(DrawableResources.music_icons));


        }


        // Only inlineAdView is hidden here, and the other three slots keep whatever visibility
        // they already have.
        holder.inlineAdView.setVisibility(View.GONE);

        holder.currentSong = songs.get(position);
        // Strips every digit, then the last dot and what follows. "Track 2.mp3" becomes "Track
        // .mp" and then "Track ", because the digit in the extension is removed before the suffix
        // is cut.
        holder.title.setText(holder.currentSong.getTitle().replaceAll("[0-9]", "").replaceFirst("[.][^.]+$", ""));
        holder.artist.setText(holder.currentSong.getArtist());
        // The duration is formatted as seconds, so 245 shows as 04:05.
        holder.duration.setText(DateUtils.formatElapsedTime(holder.currentSong.getDuration()));
        holder.playButtonIcon.setImageDrawable(holder.currentSong.isPlaying() ? context.getResources().getDrawable(DrawableResources.pausee) : context.getResources().getDrawable(DrawableResources.music_icons));

        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {


                // Returning true consumes the long press, so releasing after it does not also fire
                // the click toggle.
                return true;
            }
        });

        // Menu taps pass the bound position to the listener without changing play state.
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation =Player.loadClickAnimation(context);

                animation.setInterpolator(Player.interpolator);
                v.startAnimation(animation);
                listener.onMenuClicked(position);
            }
        });

        // Same toggle as contentLayout, for taps that reach the root view; it does not update
        // selectedPosition.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation =Player.loadClickAnimation(context);

                animation.setInterpolator(Player.interpolator);
                view.startAnimation(animation);
                Player.currentIndex = position;

                if (holder.currentSong.isPlaying()) {
                    holder.playButtonIcon.setImageDrawable(context.getResources().getDrawable(DrawableResources.music_icons));
                    songs.get(position).setPlaying(false);
                    notifyItemChanged(position);
                    Player.currentSong=songs.get(position);

                    listener.onPlaybackStopped(position);
                } else {
                    holder.playButtonIcon.setImageDrawable(context.getResources().getDrawable(DrawableResources.pausee));
                    songs.get(position).setPlaying(true);
                    notifyItemChanged(position);
                    Player.currentSong=songs.get(position);
                    listener.onPlaybackStarted(position);
                }
            }
        });



            // Each ad row shows one of the four slots and calls destroy on the other three before
            // hiding them: position 12 gives adIndex 3, so adView2 loads while inlineAdView,
            // adView1 and adView3 are destroyed.
            if (position>1&&position % 4 == 0) {
                // The ad rows 4, 8, 12 and 16 take the four ad views in turn, the same on every bind.
                adIndex = (position / 4 - 1) % 4 + 1;
                if (adIndex == 3) {
                    holder.adView2.setVisibility(View.VISIBLE);
                    holder.inlineAdView.destroy();
                    holder.adView1.destroy();
                    holder.adView3.destroy();

                    holder.inlineAdView.setVisibility(View.GONE);
                    holder.adView1.setVisibility(View.GONE);
                    holder.adView3.setVisibility(View.GONE);
                    loadAd(holder.adView2);
                    adPositions.add(position);
                    adIndex++;
                } else if (adIndex == 1) {
                    holder.inlineAdView.setVisibility(View.VISIBLE);
                    holder.adView1.destroy();
                    holder.adView2.destroy();
                    holder.adView3.destroy();

                    holder.adView1.setVisibility(View.GONE);
                    holder.adView2.setVisibility(View.GONE);
                    holder.adView3.setVisibility(View.GONE);

                    loadAd(holder.inlineAdView);
                    adPositions.add(position);
                    adIndex++;
                } else if (adIndex == 2) {
                    holder.adView1.setVisibility(View.VISIBLE);
                    holder.inlineAdView.destroy();
                    holder.adView2.destroy();
                    holder.adView3.destroy();

                    holder.inlineAdView.setVisibility(View.GONE);
                    holder.adView2.setVisibility(View.GONE);
                    holder.adView3.setVisibility(View.GONE);

                    loadAd(holder.adView1);
                    adPositions.add(position);
                    adIndex++;
                } else if (adIndex == 4) {
                    holder.adView3.setVisibility(View.VISIBLE);
                    holder.inlineAdView.destroy();
                    holder.adView1.destroy();
                    holder.adView2.destroy();

                    holder.inlineAdView.setVisibility(View.GONE);
                    holder.adView2.setVisibility(View.GONE);
                    holder.adView1.setVisibility(View.GONE);

                    loadAd(holder.adView3);
                    adPositions.add(position);
                    adIndex = 1;
                }
            }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindSong((SongViewHolder) viewHolder, pos);
    }

    /**
     * Inflates without attaching, as RecyclerView attaches rows itself; viewType is ignored
     * because there is a single row kind.
     */
    public SongViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.my_content_list_item, parent, false);

        SongViewHolder songViewHolder = new SongViewHolder(v);

        return songViewHolder;
    }




    /**
     * Static, so holders keep no reference to the adapter. Views are looked up once per holder,
     * and rippleBackground comes from the id content.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView title;
        public final TextView artist;
        public final TextView duration;
        public AdView inlineAdView, adView1, adView2, adView3;
        public LinearLayout contentLayout;
        public Song currentSong;
        public ImageView playButtonIcon;
        RippleBackground rippleBackground;
        VuMeterView vuMeter;

        ImageView menuButton;

        public SongViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ImageView image = (ImageView) itemView.findViewById(IdResources.imageView);
            menuButton = (ImageView) itemView.findViewById(IdResources.ib_play_circle_menu);
            vuMeter = (VuMeterView) itemView.findViewById(IdResources.vumeter);
            contentLayout = (LinearLayout) itemView.findViewById(IdResources.liner_mucis_view);
            inlineAdView = (AdView) itemView.findViewById(IdResources.ads_in_adapter);
            adView1 = (AdView) itemView.findViewById(IdResources.adView1);
            adView2 = (AdView) itemView.findViewById(IdResources.adView2);
            adView3 = (AdView) itemView.findViewById(IdResources.adView3);
            title = (TextView) itemView.findViewById(IdResources.title);
            artist = (TextView) itemView.findViewById(IdResources.artist);
            duration = (TextView) itemView.findViewById(IdResources.duration);
            playButtonIcon = (ImageView) itemView.findViewById(IdResources.ib_play_circle);
            rippleBackground = (RippleBackground) itemView.findViewById(IdResources.content);
        }

    }

}
