/*
 * Wraps each value in an Entry so a caller can tell a key stored with null, which yields an Entry
 * holding null, from a key never stored, which yields null.
 */
package com.common.ui.base;

import java.util.HashMap;

/**
 * Values an activity keeps across its recreation, by key.
 */
public class StateStore {

    HashMap<String, Entry> entries = new HashMap<String, Entry>();

    /**
     * Null when nothing was stored under the key.
     */
    public Entry get(String key) {
        return entries.get(key);
    }

    public void put(String key, Object value) {
        // Putting under a key that is already present replaces the earlier entry.
        entries.put(key, new Entry(value));
    }

    public static class Entry {
        final Object value;

        Entry(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
