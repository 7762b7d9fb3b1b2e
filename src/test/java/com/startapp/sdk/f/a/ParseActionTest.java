/*
 * Checks how f.a turns a raw action, a map with type and params entries, into one of the action
 * classes. It also checks that each listed malformed input falls back to a plain e.
 */
package com.startapp.sdk.f.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseActionTest {

    private static Map<String, Object> action(Object type, Object params) {
        Map<String, Object> action = new HashMap<>();
        action.put("type", type);
        action.put("params", params);
        return action;
    }

    @Test
    public void eachTypeBuildsItsAction() {
        // A type of 1.9 is still expected to select the number action.
        assertEquals(7, ((a_2) f.a(action(1.9, 7))).a);

        // Non-text entries and unknown names are expected to be skipped, and the known names kept
        // in their order.
        List<InfoEventCategory> categories = ((c) f.a(action(2, Arrays.asList("ERROR", 5, "NOPE", "GENERAL")))).a;
        assertEquals(Arrays.asList(InfoEventCategory.ERROR, InfoEventCategory.GENERAL), categories);

        // Extras are expected to become text: 5 becomes "5", a null value becomes "null", and the
        // entry keyed 3 is dropped because its key is not text.
        Map<Object, Object> extras = new HashMap<>();
        extras.put("count", 5);
        extras.put("empty", null);
        extras.put(3, "dropped");
        Map<String, Object> params = new HashMap<>();
        params.put("action", "open");
        params.put("extras", extras);
        b_2 open = (b_2) f.a(action(3, params));
        assertEquals("open", open.a);
        Map<String, String> text = new HashMap<>();
        text.put("count", "5");
        text.put("empty", "null");
        assertEquals(text, open.b);

        // Without an extras entry the action is still built, with an empty map.
        assertEquals(Collections.emptyMap(), ((b_2) f.a(action(3, Collections.singletonMap("action", "go")))).b);
    }

    @Test
    public void anythingElseFallsBackToTheDefault() {
        // Each entry breaks one rule: not a map, a text type, an unknown type, text params for
        // type 1, a single name for type 2, a list with no known name, or a non-text action name.
        Object[] rawActions = {
                "not a map",
                action("1", 7),
                action(4, 7),
                action(1, "7"),
                action(2, "ERROR"),
                action(2, Arrays.asList("NOPE", 1)),
                action(3, Collections.singletonMap("action", 1)),
        };
        for (Object rawAction : rawActions) {
            assertSame(e.class, f.a(rawAction).getClass());
        }
    }
}
