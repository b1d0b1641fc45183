// Stand-in for anetwork.channel.aidl.DefaultFinishEvent (outside SDK; only what the app calls).
package anetwork.channel.aidl;

public class DefaultFinishEvent {
}
