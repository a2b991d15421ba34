package com.hk.Fenmeria;

public final class R {
    public static final class array {
        public static final int arr_pitch=0x7f070001;
        public static final int arr_speed=0x7f070000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int light_black=0x7f04000e;
        public static final int accent=0x7f040011;
        public static final int primary=0x7f04000f;
        public static final int cyan_header=0x7f04000b;
        public static final int sub_header=0x7f040000;
        public static final int primary_dark=0x7f040010;
        public static final int text_light_blue=0x7f040009;
        public static final int main_bg_black=0x7f040004;
        public static final int list_item_bg_pressed=0x7f040002;
        public static final int pink_text=0x7f040003;
        public static final int red_header=0x7f04000a;
        public static final int white=0x7f040008;
        public static final int list_item_bg_light_blue=0x7f040007;
        public static final int list_item_bg_normal=0x7f040001;
        public static final int form_bg_blue=0x7f040005;
        public static final int list_item_bg_blue=0x7f040006;
        public static final int form_bg_cream=0x7f04000c;
        public static final int list_item_bg_pink=0x7f04000d;
    }
    public static final class dimen {
        public static final int activity_vertical_margin=0x7f050001;
        public static final int body_text_size_small=0x7f050005;
        public static final int cardMarginVertical=0x7f050007;
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int body_text_size=0x7f050004;
        public static final int header_text_size=0x7f050002;
        public static final int sub_header_text_size=0x7f050003;
        public static final int cardMarginHorizontal=0x7f050006;
    }
    public static final class drawable {
        public static final int line=0x7f020014;
        public static final int white_theme_bg_button=0x7f020025;
        public static final int off_button=0x7f020019;
        public static final int btnoff=0x7f020002;
        public static final int ic_rating=0x7f020010;
        public static final int ic_about=0x7f02000d;
        public static final int ic_share=0x7f020012;
        public static final int dialog_bg=0x7f020008;
        public static final int serviceadsarabpng=0x7f02001c;
        public static final int status_button_white_circle_on=0x7f020020;
        public static final int green_bg_button=0x7f02000c;
        public static final int checkbox_h=0x7f020007;
        public static final int ic_launcher=0x7f02000f;
        public static final int green_bg=0x7f02000b;
        public static final int bgg2=0x7f020001;
        public static final int textbox_bg_white_theme=0x7f020022;
        public static final int form_bg_white=0x7f02000a;
        public static final int red_header_bg=0x7f02001b;
        public static final int my_divider=0x7f020018;
        public static final int textbox_bg=0x7f020021;
        public static final int toggle_button_bg=0x7f020023;
        public static final int ic_settings=0x7f020011;
        public static final int on_button=0x7f02001a;
        public static final int setting=0x7f02001d;
        public static final int list_item__white_bg=0x7f020016;
        public static final int ic_action_settings=0x7f02000e;
        public static final int list_item_bg=0x7f020017;
        public static final int status_button_white_circle_off=0x7f02001f;
        public static final int list_item__blue_bg=0x7f020015;
        public static final int check_box_bg=0x7f020005;
        public static final int checkbox=0x7f020006;
        public static final int top_title_bg=0x7f020024;
        public static final int btnoffpressed=0x7f020003;
        public static final int bgg=0x7f020000;
        public static final int form_bg_blue=0x7f020009;
        public static final int icon=0x7f020013;
        public static final int button_bg_white=0x7f020004;
        public static final int settingpressed=0x7f02001e;
    }
    public static final class id {
        public static final int txtFeedback=0x7f090005;
        public static final int imageView4=0x7f090009;
        public static final int layShareApp=0x7f090016;
        public static final int imageView2=0x7f090019;
        public static final int smsReadStatus=0x7f090012;
        public static final int senderNameStatus=0x7f09000f;
        public static final int txtLogo=0x7f090001;
        public static final int laySpeed=0x7f090014;
        public static final int callNameStatus=0x7f09000c;
        public static final int container=0x7f090000;
        public static final int btnOk=0x7f090007;
        public static final int button2=0x7f090003;
        public static final int btnSMSOnOff=0x7f09000e;
        public static final int imageView1=0x7f090004;
        public static final int btnDetectOnOff=0x7f09000b;
        public static final int laySmsReadStatus=0x7f090010;
        public static final int layReviewApp=0x7f090018;
        public static final int btnSMSContOnOff=0x7f090011;
        public static final int btnCancel=0x7f090008;
        public static final int txtMessage=0x7f090006;
        public static final int layCallNameStatus=0x7f09000a;
        public static final int laySmsNameStatus=0x7f09000d;
        public static final int layAbout=0x7f09001a;
        public static final int txtInfo=0x7f090002;
        public static final int imageView3=0x7f090017;
        public static final int layTestVoice=0x7f090013;
        public static final int layPitch=0x7f090015;
        public static final int editBeforeMessage=0x7f09001b;
        public static final int editAfterMessage=0x7f09001c;
    }
    public static final class layout {
        public static final int dialog_enter_message_white=0x7f030004;
        public static final int activity_caller_name=0x7f030000;
        public static final int dialog_enter_message=0x7f030003;
        public static final int dialog_about_app=0x7f030002;
        public static final int activity_splash=0x7f030001;
        public static final int lay_caller_name_white=0x7f030005;
    }
    public static final class string {
        public static final int send_feedback=0x7f060007;
        public static final int title_activity_caller_name=0x7f060001;
        public static final int alert2=0x7f060023;
        public static final int app_about=0x7f060006;
        public static final int txtop19=0x7f06001c;
        public static final int txtop18=0x7f06001b;
        public static final int txtop17=0x7f06001a;
        public static final int txtop16=0x7f060019;
        public static final int txtop15=0x7f060018;
        public static final int txtop14=0x7f060017;
        public static final int txtop13=0x7f060016;
        public static final int txtop12=0x7f060015;
        public static final int txtop11=0x7f060014;
        public static final int action_change_theme=0x7f060003;
        public static final int txtop3=0x7f06000c;
        public static final int alert1=0x7f060022;
        public static final int txtop9=0x7f060012;
        public static final int txtop2=0x7f06000b;
        public static final int txtop8=0x7f060011;
        public static final int txtop1=0x7f06000a;
        public static final int txtop7=0x7f060010;
        public static final int app_name=0x7f060000;
        public static final int txtop6=0x7f06000f;
        public static final int txtrate6=0x7f060004;
        public static final int hello_world=0x7f060002;
        public static final int txtop5=0x7f06000e;
        public static final int txtop4=0x7f06000d;
        public static final int app_help=0x7f060005;
        public static final int txtop23=0x7f060020;
        public static final int txtop22=0x7f06001f;
        public static final int txtop21=0x7f06001e;
        public static final int txtop20=0x7f06001d;
        public static final int txt1=0x7f060008;
        public static final int txt2=0x7f060009;
        public static final int txtop24=0x7f060021;
        public static final int alert3=0x7f060024;
        public static final int txtop10=0x7f060013;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int bodyTextStyle=0x7f080004;
        public static final int subHeader=0x7f080003;
        public static final int menuHeaderTextStyle=0x7f080007;
        public static final int AppTheme=0x7f080001;
        public static final int menuTextStyleBlack=0x7f080006;
        public static final int mainHeader=0x7f080002;
        public static final int menuTextStyle=0x7f080005;
        public static final int menuSubTextStyle=0x7f080008;
    }
}
