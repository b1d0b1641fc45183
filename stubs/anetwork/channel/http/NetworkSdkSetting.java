// Stand-in for anetwork.channel.http.NetworkSdkSetting (outside SDK; only what the app calls).
package anetwork.channel.http;

public class NetworkSdkSetting {
}
