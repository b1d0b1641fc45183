// Stand-in for com.linkedin.platform.errors.LIAuthError (outside SDK, not served): only the members the app calls.
package com.linkedin.platform.errors;

public class LIAuthError {
}
