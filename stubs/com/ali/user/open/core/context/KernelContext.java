// Stand-in for com.ali.user.open.core.context.KernelContext (outside SDK, not served): only the members the app calls.
package com.ali.user.open.core.context;

public class KernelContext {
}
