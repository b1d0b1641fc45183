// Stand-in for the MTop SDK's request data marker: public fields API_NAME, VERSION, NEED_ECODE, NEED_SESSION and the data fields.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
