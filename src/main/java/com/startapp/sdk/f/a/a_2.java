package com.startapp.sdk.f.a;

/**
 * Action of type 1, whose params are a number.
 */
public class a_2 extends e {

    /**
     * Only numeric params reach here; the text "7" gives the default action instead.
     */
    public final int a;

    public a_2(int a) {
        this.a = a;
    }
}
