/*
 * Shows the app list from AppListProvider in a RecyclerView through AdsAdapter and lets the
 * toolbar search view narrow it by title. displayedCenters is the list handed to the adapter;
 * after creation it is only edited in place, and each edit is followed by refreshItems.
 * Player.centers keeps the full list, and allCenters is refilled from it on each query change
 * before filterCenters runs. The menu callbacks use fields set in onCreate, so onCreate must run
 * first, as the activity lifecycle ensures.
 */
package com.weltemex.mp3.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.MiscResources;
import app.resources.StringResources;

import java.util.ArrayList;

public class more_centers extends AppCompatActivity {
    RecyclerView sectionList;
    AdsAdapter adapter;
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.my_activity_more_centers);
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar_mor_center);
        // The toolbar must become the action bar before getSupportActionBar is used to set the
        // title below; otherwise that call can return null.
        setSupportActionBar(toolbar);
        TextView text = (TextView) findViewById(IdResources.text2);
        // LinkMovementMethod makes links inside the text clickable. The click listener also opens
        // the policy URL as a view intent; with no app for it, the system's chooser says so.
        text.setMovementMethod(LinkMovementMethod.getInstance());

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.policy_url))));
                }
                catch(ActivityNotFoundException failedMarket) {
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.policy_url))), null));
                }
            }

        });
        getSupportActionBar().setTitle(getString(StringResources.list_of_apps));
        displayedCenters = new ArrayList<AppItem>();
        displayedCenters.addAll(AppListProvider.getApps());
        allCenters = new ArrayList<AppItem>();
        // A separate copy, so clearing displayedCenters during a search does not empty the list
        // used to restore it.
        Player.centers = new ArrayList<AppItem>(displayedCenters);
        // The adapter gets this same list object; later searches change its contents rather than
        // passing a new list.
        adapter = new AdsAdapter(this, displayedCenters);
        sectionList = (RecyclerView) findViewById(IdResources.recycle_more_sections);

        // The fixed-size flag tells RecyclerView that item changes do not resize the list itself,
        // and the cache keeps up to 20 off-screen rows before they are recycled.
        sectionList.setHasFixedSize(true);
        sectionList.setItemViewCacheSize(20);
        sectionList.setDrawingCacheEnabled(true);
        sectionList.setNestedScrollingEnabled(false);
        sectionList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        sectionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sectionList.setAdapter(adapter);
        adapter.refreshItems();
        loadExtras();
    }
    void loadExtras() {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(MiscResources.menu_more_centers, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView =
                (SearchView) menu.findItem(IdResources.action_search_in_centers).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Restores the full list when the search view closes; returning false keeps the
                // view's default behaviour of clearing and collapsing.
                displayedCenters.clear();
                displayedCenters.addAll(Player.centers);
                adapter.refreshItems();
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // False lets SearchView run its default action, sending the query through the
                // searchable info set above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // An empty query, including the one produced when the text is cleared, shows the
                // whole list again without filtering.
                if(newText.equals("")) {
                    displayedCenters.clear();
                    displayedCenters.addAll(Player.centers);
                    adapter.refreshItems();
                    return false;
                }
                // The snapshot is the full list, so deleting characters widens the result again.
                allCenters.clear();
                allCenters.addAll(Player.centers);
                filterCenters(newText);
                return false;
            }

        });
        return true;
    }

    /**
     * Case-sensitive substring match; the rows show the matches, none when nothing matches. An
     * empty snapshot changes nothing.
     */
    void filterCenters(String newText) {
        if(allCenters.size() > 0) {
            displayedCenters.clear();
            for(AppItem centerModel: allCenters) {
                // For example, "Music" matches "Music Box" but not "music box"; a null title would
                // throw here.
                if(centerModel.getTitle().contains(newText))
                    displayedCenters.add(centerModel);
            }
            adapter.refreshItems();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    ArrayList<AppItem> displayedCenters;
    /**
     * Scratch copy of the full list, used only as the source for filterCenters.
     */
    ArrayList<AppItem> allCenters;
}
