/*
 * Holds a public, mutable list of Resource records; each record has a final key, path, Uri and
 * outdated value.
 */
package com.youku.arch.prefetch;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ResourceEntity {

    public List<Resource> resourceList = new ArrayList<>();

    public static class Resource {

        public final String key;
        public final String path;
        public final Uri uri;
        public final long outdated;

        public Resource(String key, String path, Uri uri, long outdated) {
            this.key = key;
            this.path = path;
            this.uri = uri;
            this.outdated = outdated;
        }

        /**
         * Sets outdated to 0 by delegating to the four-argument constructor.
         */
        public Resource(String key, String path, Uri uri) {
            this(key, path, uri, 0);
        }
    }

}
