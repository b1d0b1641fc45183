// Stand-in for the real-time communication SDK's engine (outside SDK, native engine, not served
// by any registry). Holds only what the project's code names so far: the network quality levels.
package com.alivc.rtc;

public abstract class AliRtcEngine {
    public enum AliRtcNetworkQuality {
        Network_Excellent(0), Network_Good(1), Network_Poor(2), Network_Bad(3), Network_VeryBad(4),
        Network_Disconnected(5), Network_Unknow(6);

        private final int value;

        AliRtcNetworkQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
