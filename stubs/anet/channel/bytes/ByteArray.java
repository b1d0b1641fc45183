// Stand-in for the network library's received data chunk.
package anet.channel.bytes;

public class ByteArray {
    public final byte[] buffer;
    public final int length;

    public ByteArray(byte[] buffer, int length) {
        this.buffer = buffer;
        this.length = length;
    }
}
