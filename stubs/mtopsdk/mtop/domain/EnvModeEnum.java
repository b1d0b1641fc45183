// Stand-in for the MTop SDK's environment enum (the gateway address comes from the mtop.gateway setting in every mode).
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST, TEST_SANDBOX
}
