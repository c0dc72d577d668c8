package com.rentetro.bubblecannon;

public final class R {
    public static final class array {
        public static final int mode_names=0x7f040002;
        public static final int updateInterval=0x7f040000;
        public static final int updateIntervalValues=0x7f040001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int titletext2=0x7f050000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int face_hopper_title=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int libgdx=0x7f020004;
        public static final int sl_icon_badge=0x7f020005;
        public static final int sl_icon_loading=0x7f020006;
        public static final int sl_icon_user=0x7f020007;
    }
    public static final class id {
        public static final int button_image_profile=0x7f07001b;
        public static final int button_main_menu=0x7f070009;
        public static final int button_page_next=0x7f070012;
        public static final int button_page_prev=0x7f070010;
        public static final int button_save_profile=0x7f07001c;
        public static final int button_start_gane=0x7f07000a;
        public static final int close=0x7f07000e;
        public static final int imageView1=0x7f070001;
        public static final int imageView2=0x7f070018;
        public static final int imageView8=0x7f070017;
        public static final int leaderboard_list=0x7f070011;
        public static final int leaderboard_listitem_icon=0x7f070014;
        public static final int leaderboard_listitem_rank=0x7f070013;
        public static final int leaderboard_listitem_score=0x7f070016;
        public static final int leaderboard_listitem_username=0x7f070015;
        public static final int linearLayout1=0x7f070002;
        public static final int linearLayout2=0x7f070004;
        public static final int linearLayout3=0x7f070007;
        public static final int rate_this_app=0x7f07000c;
        public static final int scrollView1=0x7f070000;
        public static final int spinnerSearchList=0x7f07000f;
        public static final int textView1=0x7f070005;
        public static final int textView2=0x7f070003;
        public static final int textView3=0x7f070006;
        public static final int textView4=0x7f070008;
        public static final int textView5=0x7f07000b;
        public static final int text_email=0x7f07001a;
        public static final int text_username=0x7f070019;
        public static final int webv=0x7f07000d;
    }
    public static final class layout {
        public static final int gameplay=0x7f030000;
        public static final int leaderboard=0x7f030001;
        public static final int leaderboard_listitem=0x7f030002;
        public static final int main=0x7f030003;
        public static final int profile=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int awesome=0x7f060007;
        public static final int email=0x7f06000d;
        public static final int game_over=0x7f06000f;
        public static final int how_to_play=0x7f060023;
        public static final int instructions=0x7f060018;
        public static final int leaderboard=0x7f060002;
        public static final int leaderboard_error=0x7f060008;
        public static final int loading=0x7f06000b;
        public static final int next_page=0x7f06001b;
        public static final int prev_page=0x7f06001a;
        public static final int profile=0x7f060003;
        public static final int profile_error_email_invalid=0x7f060014;
        public static final int profile_error_username_invalid=0x7f060017;
        public static final int profile_error_username_taken=0x7f060015;
        public static final int profile_error_username_too_short=0x7f060016;
        public static final int profile_image_select_error=0x7f060021;
        public static final int profile_image_submit_error=0x7f060022;
        public static final int profile_load_error=0x7f060013;
        public static final int profile_picture=0x7f060020;
        public static final int profile_success=0x7f060011;
        public static final int profile_success_email_taken=0x7f060012;
        public static final int remove_local_scores=0x7f06001d;
        public static final int return_to_menu=0x7f060019;
        public static final int save_profile=0x7f06000e;
        public static final int score_submit_error=0x7f060009;
        public static final int score_submitted=0x7f06001c;
        public static final int score_was_submitted=0x7f060006;
        public static final int scoreloop=0x7f060004;
        public static final int show_me=0x7f06001f;
        public static final int start_game=0x7f060001;
        public static final int submitting_your_score=0x7f060005;
        public static final int sync_local=0x7f06001e;
        public static final int too_bad=0x7f06000a;
        public static final int username=0x7f06000c;
        public static final int your_score=0x7f060010;
    }
}
