// Stand-in for UT's hit builders: each builds the field map of one event.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) fields.put(key, value);
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) fields.putAll(properties);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    /** A click on a control (event 2101). */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String page, String controlName) {
            fields.put("PAGE", page);
            fields.put("EVENTID", "2101");
            fields.put("ARG1", page + "_" + controlName);
        }
    }

    /** A custom event (19999) with a label. */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            fields.put("EVENTID", "19999");
            fields.put("ARG1", eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String page) {
            fields.put("PAGE", page);
            return this;
        }
    }
}
