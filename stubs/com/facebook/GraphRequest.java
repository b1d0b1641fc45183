// Stand-in for com.facebook.GraphRequest (outside SDK, not served): only the members the app calls.
package com.facebook;

public class GraphRequest {
}
