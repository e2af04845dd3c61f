package com.dramerio.technicalistandroid;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f060022;
        public static int purple_200 = 0x7f060080;
        public static int purple_500 = 0x7f060081;
        public static int purple_700 = 0x7f060082;
        public static int teal_200 = 0x7f06008f;
        public static int teal_700 = 0x7f060090;
        public static int white = 0x7f060095;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f080094;
        public static int ic_launcher_foreground = 0x7f080095;
        public static int premium_button = 0x7f0800a6;
        public static int premium_button_active = 0x7f0800a7;

        private drawable() {}
    }

    public static final class layout {
        public static int technicalist_widget_loading = 0x7f0c04b3;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0f001e;
        public static int default_web_client_id = 0x7f0f003f;
        public static int gcm_defaultSenderId = 0x7f0f0049;
        public static int google_api_key = 0x7f0f0050;
        public static int google_app_id = 0x7f0f0051;
        public static int google_crash_reporting_api_key = 0x7f0f0052;
        public static int google_storage_bucket = 0x7f0f0053;
        public static int project_id = 0x7f0f0091;

        private string() {}
    }

    public static final class style {
        public static int Theme_Technicalistandroid = 0x7f100130;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120002;
        public static int file_paths = 0x7f120003;
        public static int technicalist_widget_info = 0x7f120004;

        private xml() {}
    }
}
