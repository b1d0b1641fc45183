// Stand-in for com.linkedin.platform.listeners.AuthListener (LinkedIn SDK, not served): no LinkedIn sign-in here; it answers cancelled.
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIAuthError;

public interface AuthListener {
    void onAuthSuccess();

    void onAuthError(LIAuthError aError);
}
