// Stand-in for the Youku HTTP communication SDK's Nobel interceptor: hands the track header on as NobelNetworkInterceptor does.
package com.youku.httpcommunication;

import com.youku.nobelsdk.inteceptor.NobelNetworkInterceptor;

public class YKNobelNetworkInterceptor extends NobelNetworkInterceptor {
}
