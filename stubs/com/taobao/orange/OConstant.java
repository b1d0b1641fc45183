// Stand-in for Orange's constants.
package com.taobao.orange;

public class OConstant {
    public enum SERVER { TAOBAO, YOUKU }

    public enum UPDMODE { O_XMD, O_EVENT, O_ALL }

    public enum ENV {
        ONLINE("online"), PREPARE("pre"), TEST("test");

        private final String des;

        ENV(String des) {
            this.des = des;
        }

        public String getDes() {
            return des;
        }
    }
}
