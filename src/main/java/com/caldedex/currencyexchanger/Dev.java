/*
 * Plain holder for one settings row; the fields are set once in the constructor and returned as
 * given, so an empty desc stays empty rather than null.
 */
package com.caldedex.currencyexchanger;

/**
 * One settings row for ListAdapterSettings: a name, a description that may be empty, and a
 * drawable resource id.
 */
public class Dev {

    String name;
    String desc;
    int icon;

    public Dev(String name, String desc, int icon) {
        this.name = name;
        this.desc = desc;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getIcon() {
        return icon;
    }
}
