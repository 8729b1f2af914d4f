package com.weltemex.mp3.activities;

/**
 * One app of the list: its shown title, its package name and the url of its icon.
 */
public class AppItem {

    private String title;
    private String packageName;
    private String iconUrl;

    public AppItem(String title, String packageName, String iconUrl) {
        this.title = title;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {

        return title;
    }

    public String getPackageName() {

        return packageName;
    }

    public String getIconUrl() {

        return iconUrl;
    }
}
