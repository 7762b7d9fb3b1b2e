package com.startapp.sdk.f.a;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.List;

/**
 * Action of type 2, whose params are the info event categories it names.
 */
public class c extends e {

    /**
     * Non-text and unknown names are skipped; if none match, the default action results.
     */
    public final List<InfoEventCategory> a;

    public c(List<InfoEventCategory> a) {
        this.a = a;
    }
}
