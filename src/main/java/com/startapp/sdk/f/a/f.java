/*
 * Turns a loosely typed action description, a map with a numeric "type" and a "params" value, into
 * one of several action objects. The type number picks the branch, and each branch accepts only
 * the params shape it needs. Any input that does not fit produces a new e rather than an
 * exception. This covers a non-map value, a non-numeric or unknown type, params of the wrong
 * shape, or a list with no usable entries.
 */
package com.startapp.sdk.f.a;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Parses a raw action map into the matching action.
 */
public final class f {

    public int a;
    public String b;

    /**
     * Dispatches on the "type" entry and builds the action from "params". Every rejected case ends
     * at the shared return below, so callers always get a non-null object.
     */
    public static e a(Object rawAction) {
        if (!(rawAction instanceof Map)) {
            return new e();
        }

        Map action = (Map) rawAction;
        Object type = action.get("type");
        Object rawParams = action.get("params");

        if (type instanceof Number) {
            // intValue truncates, so a type of 2.9 is handled as 2.
            switch(((Number) type).intValue()) {
                case 1:
                    // Type 1 needs a numeric params value, which is also truncated to an int.
                    if (rawParams instanceof Number) {
                        return new a_2(((Number) rawParams).intValue());
                    }
                    break;
                case 2:
                    if (rawParams instanceof List) {
                        List rawCategories = (List) rawParams;
                        List<InfoEventCategory> categories = new LinkedList<InfoEventCategory>();
                        // Keeps only entries that are strings and for which InfoEventCategory.a
                        // returns non-null. For example, ["x", 5, "y"] keeps at most two
                        // categories, and the 5 is always dropped.
                        for (Object category : rawCategories) {
                            if (category instanceof String) {
                                InfoEventCategory infoEventCategory = InfoEventCategory.a((String) category);
                                if (infoEventCategory != null) {
                                    categories.add(infoEventCategory);
                                }
                            }
                        }
                        // If every entry was dropped, or the list was empty, no c is built and
                        // control falls through to the e fallback.
                        if (categories.size() > 0) {
                            return new c(categories);
                        }
                    }
                    break;
                case 3:
                    if (rawParams instanceof Map) {
                        Map params = (Map) rawParams;
                        Object actionName = params.get("action");
                        // The "action" entry is required, but "extras" is optional: a missing or
                        // non-map extras still yields b_2 with an empty map.
                        if (actionName instanceof String) {
                            Object extras = params.get("extras");
                            Map<String, String> extrasMap = new HashMap<String, String>();
                            if (extras instanceof Map) {
                                for (Object entryObj : ((Map) extras).entrySet()) {
                                    Map.Entry entry = (Map.Entry) entryObj;
                                    Object key = entry.getKey();
                                    // Entries with non-string keys are skipped. Values are
                                    // stringified with String.valueOf, so 5 becomes "5" and a null
                                    // value becomes "null".
                                    if (!(key instanceof String)) {
                                        continue;
                                    }
                                    extrasMap.put((String) key, String.valueOf(entry.getValue()));
                                }
                            }
                            return new b_2((String) actionName, extrasMap);
                        }
                    }
            }
        }

        return new e();
    }
}
