// Stand-in for anet.channel.request.Request (outside SDK; only what the app calls).
package anet.channel.request;

public class Request {
    public Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Request build() {
            return new Request();
        }
    }
}
