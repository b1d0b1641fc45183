// Stand-in for anet.channel.bytes.ByteArray (outside SDK; only what the app calls).
package anet.channel.bytes;

public class ByteArray {
}
