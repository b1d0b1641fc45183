// Stand-in for the MTop SDK's handle of an async call.
package mtopsdk.mtop.common;

public class ApiID {
}
