package android.taobao.atlas;

public final class R {

	public static final class layout {
        public static final int atlas_progress = 2130968690;
    }
	
	public static final class id {
        public static final int at_circularProgress = 2131822330;
    }
	
	public static final class drawable {
        public static final int atlas_waitview = 2130837739;
    }
	
	public static final class style {
        public static final int atlas_default_dialog = 2131493599;
    }
	
}
