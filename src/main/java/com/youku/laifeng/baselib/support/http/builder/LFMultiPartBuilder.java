package com.youku.laifeng.baselib.support.http.builder;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multipart body builder for multi-file uploads. Parts are added in order; extra(index, key) marks the
 * part at index as the name marker of the field key, which is not sent: build() writes the other
 * parts, each field's part right after its marker.
 */
public class LFMultiPartBuilder {
    private final List<Headers> mHeaders = new ArrayList<>();
    private final List<RequestBody> mBodies = new ArrayList<>();
    private final Map<Integer, String> mMarkers = new HashMap<>();
    private MediaType mType = MultipartBuilder.MIXED;
    private Map<String, Object> mBigArgs;

    public LFMultiPartBuilder type(MediaType type) {
        mType = type;
        return this;
    }

    public LFMultiPartBuilder bigArgs(Map<String, Object> bigArgs) {
        mBigArgs = bigArgs;
        return this;
    }

    public LFMultiPartBuilder addPart(RequestBody body) {
        return addPart(null, body);
    }

    public LFMultiPartBuilder addPart(Headers headers, RequestBody body) {
        mHeaders.add(headers);
        mBodies.add(body);
        return this;
    }

    /** Number of parts added so far. */
    public int headsLength() {
        return mBodies.size();
    }

    public LFMultiPartBuilder extra(int index, String key) {
        mMarkers.put(index, key);
        return this;
    }

    public RequestBody build() {
        MultipartBuilder builder = new MultipartBuilder().type(mType);
        for (int i = 0; i < mBodies.size(); i++) {
            if (mMarkers.containsKey(i)) {
                continue;
            }
            builder.addPart(mHeaders.get(i), mBodies.get(i));
        }
        return builder.build();
    }
}
