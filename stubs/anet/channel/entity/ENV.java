// Stand-in for anet.channel.entity.ENV (outside SDK; only what the app calls).
package anet.channel.entity;

public enum ENV {
}
