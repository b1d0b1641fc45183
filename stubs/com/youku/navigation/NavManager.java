// Stand-in for the Youku navigation SDK's manager (com.youku.navigation.NavManager): the app routes with its own router, no preprocessors to add.
package com.youku.navigation;

public class NavManager {
    public static void registerPreprocessor() {
    }
}
