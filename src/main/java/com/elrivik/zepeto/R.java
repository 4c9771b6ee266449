package com.elrivik.zepeto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background=0x7f05008f;
    }

    public static final class mipmap {
        public static int ic_launcher=0x7f0e0000;

        public static int ic_launcher_foreground=0x7f0e0001;

        public static int ic_launcher_round=0x7f0e0002;
    }

    public static final class raw {
        public static int third_party_license_metadata=0x7f100003;

        public static int third_party_licenses=0x7f100004;
    }

    public static final class string {
        public static int com_google_firebase_crashlytics_mapping_file_id=0x7f110204;

        public static int default_web_client_id=0x7f110221;

        public static int firebase_database_url=0x7f110239;

        public static int gcm_defaultSenderId=0x7f11023a;

        public static int google_api_key=0x7f110242;

        public static int google_app_id=0x7f110243;

        public static int google_crash_reporting_api_key=0x7f110244;

        public static int google_storage_bucket=0x7f110245;

        public static int project_id=0x7f110323;
    }
}
