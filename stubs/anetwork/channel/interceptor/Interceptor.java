// Stand-in for anetwork.channel.interceptor.Interceptor (outside SDK; only what the app calls).
package anetwork.channel.interceptor;

public interface Interceptor {
}
