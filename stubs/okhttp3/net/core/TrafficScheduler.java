// Stand-in for okhttp3.net.core.TrafficScheduler (outside SDK; only what the app calls).
package okhttp3.net.core;

public class TrafficScheduler {
}
