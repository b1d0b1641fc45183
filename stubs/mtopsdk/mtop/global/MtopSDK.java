// Stand-in for the MTop SDK's global init check (nothing to initialise here).
package mtopsdk.mtop.global;

public class MtopSDK {
    public static void checkMtopSDKInit() {
    }
}
