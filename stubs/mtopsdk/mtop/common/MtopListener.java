// Stand-in for the MTop SDK's listener marker interface.
package mtopsdk.mtop.common;

public interface MtopListener {
}
