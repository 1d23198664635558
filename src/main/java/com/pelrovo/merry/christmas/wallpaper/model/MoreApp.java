/*
 * Plain data holder for an app entry with an int icon, name, description and package name. Fields
 * can be set through the full constructor, or through setters that return this so calls can be
 * chained after the empty constructor.
 */
package com.pelrovo.merry.christmas.wallpaper.model;

public class MoreApp {
    private int icon;
    private String name;
    private String description;
    private String packageName;

    public MoreApp() {
    }

    public MoreApp(int icon, String name, String description, String packageName) {
        this.icon = icon;
        this.name = name;
        this.description = description;
        this.packageName = packageName;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Returns this so setters can be chained, as in new MoreApp().setName(n).setIcon(i).
     */
    public MoreApp setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getName() {
        return name;
    }

    public MoreApp setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public MoreApp setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public MoreApp setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }
}
