package sydelia.me.library;

public final class R {
    public static final class anim {
        public static final int enter_alpha=0x7f050018;
        public static final int exit_alpha=0x7f050019;
    }
    public static final class color {
        public static final int colorPrimaryDark=0x7f0e0064;
        public static final int showmethod_end_color=0x7f0e010e;
        public static final int showmethod_start_color=0x7f0e010f;
    }
    public static final class string {
        public static final int app_name=0x7f09006d;
    }
}
