// Stand-in for the MTop SDK's output object base class (listeners receive it; callers parse the body themselves).
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
}
