// Stand-in for com.ali.user.mobile.app.dataprovider.DataProviderFactory (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.app.dataprovider;

public class DataProviderFactory {
}
