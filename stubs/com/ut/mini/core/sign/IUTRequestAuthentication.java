// Stand-in for UT's request signing (no upload server here, nothing is signed).
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
