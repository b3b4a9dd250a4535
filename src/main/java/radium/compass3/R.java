package radium.compass3;

public final class R {
    private R() {}
    public static final class array {
        private array() {}
        public static final int publisher_ids=2130903042;
    }
    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher_background=2131230871;
        public static final int ic_launcher_foreground=2131230872;
        public static final int ic_launcher_foreground_rul=2131230873;
    }
    public static final class id {
        private id() {}
        public static final int mainContainer=2131296531;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_main=2131492892;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher=2131558400;
        public static final int ic_launcher_round=2131558401;
    }
    public static final class string {
        private string() {}
        public static final int app_name=2131755037;
        public static final int banner_id=2131755039;
        public static final int base64_key=2131755040;
        public static final int default_web_client_id=2131755068;
        public static final int firebase_database_url=2131755095;
        public static final int gcm_defaultSenderId=2131755096;
        public static final int google_api_key=2131755097;
        public static final int google_app_id=2131755098;
        public static final int google_crash_reporting_api_key=2131755099;
        public static final int google_storage_bucket=2131755100;
        public static final int interstitial_id=2131755103;
        public static final int mob_ads_id=2131755122;
        public static final int policy_link=2131755182;
        public static final int project_id=2131755186;
    }
    public static final class style {
        private style() {}
        public static final int AppTheme=2131820552;
        public static final int DialogTheme=2131820775;
        public static final int NegativeButtonStyle=2131820790;
        public static final int PositiveButtonStyle=2131820805;
        public static final int StartActivityTheme=2131820875;
        public static final int Theme_AppTheme=2131820993;
    }
}
