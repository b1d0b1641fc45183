// Stand-in for com.facebook.GraphResponse (Facebook SDK, not served): no Facebook sign-in here; it answers cancelled.
package com.facebook;

public class GraphResponse {
}
