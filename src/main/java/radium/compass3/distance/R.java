package radium.compass3.distance;

public final class R {
    private R() {}
    public static final class array{
        private array() {}
        public static final int measure_system_id=2130903040;
        public static final int measure_system_name=2130903041;
        public static final int size_units_factors_imperial=2130903043;
        public static final int size_units_factors_metric=2130903044;
        public static final int size_units_name_imperial=2130903045;
        public static final int size_units_name_metric=2130903046;
        public static final int units_id=2130903047;
    }
    public static final class bool{
        private bool() {}
        public static final int distance_orientation_land=2131034116;
    }
    public static final class dimen{
        private dimen() {}
        public static final int distance_dialog_menu_size=2131165330;
        public static final int distance_screen_entry_settings_button_radius=2131165331;
        public static final int distance_value_margin=2131165332;
    }
    public static final class drawable{
        private drawable() {}
        public static final int distance_bg_circle_accent=2131230843;
        public static final int distance_bg_circle_green_primary=2131230844;
        public static final int distance_bg_dialog_menu=2131230845;
        public static final int distance_bg_dialog_menu_calibration=2131230846;
        public static final int distance_bg_dialog_menu_default=2131230847;
        public static final int distance_bg_rounded_accent=2131230848;
        public static final int distance_bg_rounded_black=2131230849;
        public static final int distance_bg_rounded_green_accent=2131230850;
        public static final int distance_ic_back_afresh=2131230851;
        public static final int distance_ic_cancel=2131230852;
        public static final int distance_ic_capture_component_new=2131230853;
        public static final int distance_ic_dialog_menu_calibration=2131230854;
        public static final int distance_ic_dialog_menu_mode=2131230855;
        public static final int distance_ic_dialog_menu_timer=2131230856;
        public static final int distance_ic_done=2131230857;
        public static final int distance_ic_menu=2131230858;
        public static final int distance_ic_minus=2131230859;
        public static final int distance_ic_plus=2131230860;
        public static final int distance_ic_prefs_baseline_camera_24=2131230861;
        public static final int distance_ic_prefs_baseline_square_foot_24=2131230862;
        public static final int distance_ic_timer_set_30dp=2131230863;
        public static final int distance_ic_zoom_minus=2131230864;
        public static final int distance_ic_zoom_plus=2131230865;
    }
    public static final class id{
        private id() {}
        public static final int ads_tip_textview=2131296326;
        public static final int afresh_button=2131296327;
        public static final int blockCalibration=2131296345;
        public static final int buttonBack=2131296356;
        public static final int button_menu_calibration=2131296371;
        public static final int button_menu_measure_mode=2131296372;
        public static final int button_menu_timer=2131296373;
        public static final int buttons_container=2131296374;
        public static final int calibrationBtnCancel=2131296375;
        public static final int calibrationBtnMinus=2131296376;
        public static final int calibrationBtnOk=2131296377;
        public static final int calibrationBtnPlus=2131296378;
        public static final int cameraGrantedNot=2131296379;
        public static final int captureButton=2131296381;
        public static final int captureContainer=2131296382;
        public static final int controlButtons=2131296409;
        public static final int dialog_menu=2131296430;
        public static final int distanceValue=2131296437;
        public static final int distanceValueRotated=2131296438;
        public static final int entryContainer=2131296455;
        public static final int keyboard=2131296513;
        public static final int keyboardContainer=2131296514;
        public static final int lock=2131296529;
        public static final int main_background=2131296532;
        public static final int menu_button=2131296553;
        public static final int menu_policy=2131296554;
        public static final int menu_settings=2131296555;
        public static final int menu_video=2131296556;
        public static final int size_textview=2131296675;
        public static final int start_button=2131296700;
        public static final int start_progress_bar=2131296701;
        public static final int takenImage=2131296723;
        public static final int takenImageSize=2131296724;
        public static final int timerIndicator=2131296747;
        public static final int timerValue=2131296748;
        public static final int version_name_textview=2131296770;
        public static final int videoView=2131296771;
        public static final int viewFinder=2131296772;
        public static final int webView=2131296780;
        public static final int zoom_button=2131296788;
    }
    public static final class layout{
        private layout() {}
        public static final int distance_block_calibration=2131492912;
        public static final int distance_block_measure_menu=2131492913;
        public static final int distance_fragment_entry=2131492914;
        public static final int distance_fragment_measure=2131492915;
        public static final int distance_fragment_video=2131492916;
        public static final int distance_fragment_webview=2131492917;
    }
    public static final class raw{
        private raw() {}
        public static final int distance_sound_shot=2131689472;
        public static final int distance_sound_timer_one_beep=2131689473;
    }
    public static final class string{
        private string() {}
        public static final int ads_settings_eea_users=2131755035;
        public static final int distance_button_cancel=2131755069;
        public static final int distance_button_ok=2131755070;
        public static final int distance_camera_not_granted=2131755071;
        public static final int distance_click_text=2131755072;
        public static final int distance_dialog_menu_calibration_title=2131755073;
        public static final int distance_dialog_menu_dimension_mode_title=2131755074;
        public static final int distance_dialog_menu_distance_mode_title=2131755075;
        public static final int distance_dialog_menu_timer_set_disable=2131755076;
        public static final int distance_dialog_menu_timer_set_enable=2131755077;
        public static final int distance_hint_real_distance=2131755078;
        public static final int distance_hint_real_size=2131755079;
        public static final int distance_policy_link=2131755080;
        public static final int distance_reset_settings=2131755081;
        public static final int distance_reset_settings_dialog_message=2131755082;
        public static final int distance_screen_entry_action_settings=2131755083;
        public static final int distance_screen_entry_policy_text=2131755084;
        public static final int distance_screen_entry_start_button=2131755085;
        public static final int distance_screen_entry_video_tutorial=2131755086;
        public static final int measure_system_choose_title=2131755120;
        public static final int measurer_system_title=2131755121;
        public static final int pref_name_focal_factor=2131755183;
        public static final int pref_toast_you_are_developer=2131755184;
        public static final int video_tutorial_link=2131755200;
        public static final int video_tutorial_link_radium=2131755201;
    }
    public static final class style{
        private style() {}
        public static final int DistanceCalibrationButton=2131820776;
        public static final int DistanceDialogMenuButton=2131820777;
        public static final int DistanceSettingsButton=2131820778;
    }
    public static final class xml{
        private xml() {}
        public static final int distance_fragment_prefs=2131951616;
    }
}
