// Stand-in for anetwork.channel.interceptor.Callback (outside SDK; only what the app calls).
package anetwork.channel.interceptor;

public interface Callback {
}
