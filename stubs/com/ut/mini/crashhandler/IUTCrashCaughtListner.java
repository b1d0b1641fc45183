// Stand-in for UT's crash listener.
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
