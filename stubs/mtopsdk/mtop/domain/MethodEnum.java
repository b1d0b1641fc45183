// Stand-in for the MTop SDK's HTTP method enum.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST, HEAD, PATCH
}
