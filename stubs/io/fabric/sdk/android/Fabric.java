// Stand-in for io.fabric.sdk.android.Fabric (outside SDK, not served): only the members the app calls.
package io.fabric.sdk.android;

public class Fabric {
}
