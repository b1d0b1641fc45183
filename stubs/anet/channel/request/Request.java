// Stand-in for the network library's request (an okhttp request underneath).
package anet.channel.request;

public class Request {
    public final okhttp3.Request http;

    public Request(okhttp3.Request http) {
        this.http = http;
    }

    public Builder newBuilder() {
        return new Builder(http.newBuilder());
    }

    public static class Builder {
        private final okhttp3.Request.Builder http;

        Builder(okhttp3.Request.Builder http) {
            this.http = http;
        }

        public Request build() {
            return new Request(http.build());
        }
    }
}
