package com.gy.record;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int action_settings = 0x7f0e0029;
        public static final int app_name = 0x7f0e0031;
        public static final int hello_world = 0x7f0e00b4;
    }

    public static final class menu {
        private menu() {
        }

        public static final int main = 0x7f0c0000;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_test = 0x7f0b0049;
        public static final int item_listview = 0x7f0b00b6;
    }

    public static final class id {
        private id() {
        }

        public static final int aac_name = 0x7f080008;
        public static final int aac_time = 0x7f080009;
        public static final int action_settings = 0x7f08001d;
        public static final int complete_bt = 0x7f0800d1;
        public static final int curPro = 0x7f0800f1;
        public static final int listView = 0x7f0801cd;
        public static final int progressBar = 0x7f0802df;
        public static final int reset_bt = 0x7f080319;
        public static final int start_bt = 0x7f0803a6;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher = 0x7f0700c6;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 0x7f06004b;
        public static final int activity_vertical_margin = 0x7f06004c;
    }

}
