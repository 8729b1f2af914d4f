/*
 * Refills one shared static list with three fixed AppItem entries on each getApps call and returns
 * that same list, so a list obtained earlier is cleared and refilled too.
 */
package com.weltemex.mp3.activities;

import java.util.ArrayList;

public class AppListProvider {
    static ArrayList<AppItem> apps=new ArrayList<>();

    public static ArrayList<AppItem> getApps() {
        apps.clear();
        apps.add(new AppItem("\u0644\u0644\u064a\u062b \u0627\u0644\u062c\u062f\u064a\u062f NEW2019 ", "com.song.best.", "http"));
        apps.add(new AppItem("\u0631\u064a\u0645\u0643\u0633 2019", "com..best.", "www"));
        apps.add(new AppItem("\u0632\u0648\u0627\u0645\u0644  ", "com.com.com", "www"));


        return apps;
    }
}
