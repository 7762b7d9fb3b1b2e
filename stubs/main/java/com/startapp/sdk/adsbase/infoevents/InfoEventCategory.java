// Stand-in for StartApp's info event categories (ads are not rebuilt).
package com.startapp.sdk.adsbase.infoevents;

public enum InfoEventCategory {
    GENERAL,
    ERROR;

    /** The category of that name, or null. */
    public static InfoEventCategory a(String name) {
        for (InfoEventCategory category : values()) {
            if (category.name().equals(name)) return category;
        }
        return null;
    }
}
