package com.elrira.getWeather;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int back1=0x7f020000;
        public static final int background=0x7f020001;
        public static final int day=0x7f020002;
        public static final int dream=0x7f020003;
        public static final int gradsky=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int sky=0x7f020007;
        public static final int stub=0x7f020008;
    }
    public static final class id {
        public static final int city=0x7f07000d;
        public static final int condition=0x7f070011;
        public static final int editText1=0x7f070005;
        public static final int history=0x7f070009;
        public static final int humidity=0x7f070012;
        public static final int icon=0x7f07000e;
        public static final int imageView1=0x7f07000a;
        public static final int list=0x7f070001;
        public static final int listView1=0x7f070015;
        public static final int radio0=0x7f070003;
        public static final int radio1=0x7f070004;
        public static final int radioGroup1=0x7f070002;
        public static final int searchBtn=0x7f070007;
        public static final int spinner1=0x7f070006;
        public static final int temp_c=0x7f070010;
        public static final int temp_f=0x7f07000f;
        public static final int textView1=0x7f070000;
        public static final int textView2=0x7f070008;
        public static final int textView3=0x7f07000c;
        public static final int textView5=0x7f07000b;
        public static final int weatherForecast=0x7f070014;
        public static final int wind=0x7f070013;
    }
    public static final class layout {
        public static final int header=0x7f030000;
        public static final int history_page=0x7f030001;
        public static final int main=0x7f030002;
        public static final int row=0x7f030003;
        public static final int weather_details=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class style {
        public static final int Fade=0x7f060000;
    }
}
