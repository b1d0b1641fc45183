// Stand-in for com.facebook.GraphResponse (outside SDK, not served): only the members the app calls.
package com.facebook;

public class GraphResponse {
}
