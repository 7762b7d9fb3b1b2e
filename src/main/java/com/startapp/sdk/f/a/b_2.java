package com.startapp.sdk.f.a;

import java.util.Map;

/**
 * Action of type 3: an action name with its extras as text.
 */
public class b_2 extends e {

    public final String a;
    /**
     * Extras whose keys are not text are dropped, and each value, even null, becomes text.
     */
    public final Map<String, String> b;

    public b_2(String a, Map<String, String> b) {
        this.a = a;
        this.b = b;
    }
}
