package com.brivavan.game.shoot.uc;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int AppBackgroundColor=0x7f040000;
        public static final int BgColor=0x7f040006;
        public static final int TextColorBlack=0x7f040001;
        public static final int TextColorBlue=0x7f040003;
        public static final int TextColorGray=0x7f040004;
        public static final int TextColorRed=0x7f040005;
        public static final int TextColorWhite=0x7f040002;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int ic_uc=0x7f020001;
        public static final int info=0x7f020002;
        public static final int infoicon=0x7f020003;
    }
    public static final class id {
        public static final int DetailInfoItemCanvas=0x7f060000;
        public static final int body=0x7f060004;
        public static final int icon=0x7f060001;
        public static final int price=0x7f060003;
        public static final int subject=0x7f060002;
    }
    public static final class layout {
        public static final int product_item=0x7f030000;
    }
    public static final class string {
        public static final int Cancel=0x7f050005;
        public static final int Ensure=0x7f050004;
        public static final int app_name=0x7f050000;
        public static final int check_sign_failed=0x7f050006;
        public static final int confirm_install=0x7f050003;
        public static final int confirm_install_hint=0x7f050002;
        public static final int remote_call_failed=0x7f050001;
        public static final int str_exit=0x7f050007;
    }
}
