package com.milavia.spravka;


public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int ico=0x7f020002;
        public static final int obraz1=0x7f020003;
        public static final int obraz2=0x7f020004;
        public static final int obraz3=0x7f020005;
        public static final int pechat=0x7f020006;
        public static final int pechat1=0x7f020007;
        public static final int rojisk=0x7f020008;
    }
    public static final class id {
        public static final int ImageButtonrub=0x7f07000f;
        public static final int ImageButtonrub1=0x7f070010;
        public static final int ImageButtonrub2=0x7f070011;
        public static final int ImageButtonrub3=0x7f070012;
        public static final int adView=0x7f070032;
        public static final int button1=0x7f070008;
        public static final int button11=0x7f070030;
        public static final int button18=0x7f070031;
        public static final int button2=0x7f07001b;
        public static final int button4=0x7f070020;
        public static final int button5=0x7f070021;
        public static final int button7=0x7f07001c;
        public static final int button8=0x7f070018;
        public static final int button_rojd=0x7f07002b;
        public static final int editText1=0x7f070002;
        public static final int editText2=0x7f070003;
        public static final int editText21=0x7f070025;
        public static final int editText22=0x7f070026;
        public static final int editText23=0x7f070027;
        public static final int editText24=0x7f07002d;
        public static final int editText25=0x7f07002f;
        public static final int editText3=0x7f070004;
        public static final int editText4=0x7f07000b;
        public static final int editText5=0x7f07000d;
        public static final int imageView1=0x7f07001d;
        public static final int imageView2=0x7f07001f;
        public static final int menu_settings=0x7f070034;
        public static final int radio0=0x7f070015;
        public static final int radio1=0x7f070016;
        public static final int radioGroup1=0x7f070014;
        public static final int scroller=0x7f070000;
        public static final int scroller1=0x7f070023;
        public static final int surfaceView1=0x7f070033;
        public static final int tab1=0x7f07000e;
        public static final int tab2=0x7f070013;
        public static final int tab3=0x7f070019;
        public static final int tab4=0x7f07001e;
        public static final int tab5=0x7f070022;
        public static final int textView1=0x7f070005;
        public static final int textView2=0x7f070006;
        public static final int textView21=0x7f070028;
        public static final int textView22=0x7f070029;
        public static final int textView23=0x7f07002a;
        public static final int textView24=0x7f070024;
        public static final int textView25=0x7f07002c;
        public static final int textView26=0x7f07002e;
        public static final int textView3=0x7f070007;
        public static final int textView4=0x7f070001;
        public static final int textView44=0x7f07001a;
        public static final int textView5=0x7f07000a;
        public static final int textView6=0x7f07000c;
        public static final int textView7=0x7f070017;
        public static final int textView_dat=0x7f070009;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int enter=0x7f030001;
        public static final int r=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_main=0x7f040003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
