package com.jh.locationcomponentinterface;

public final class R {
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 

         Customize dimension resources to change screen margins for altered device configurations. (e.g. 10dp on small screens, 15dp on landscape, etc.) 
         */
        public static final int activity_horizontal_margin=0x7f090001;
        public static final int activity_vertical_margin=0x7f090002;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0e17;
    }
    public static final class menu {
        public static final int main=0x7f0f0006;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
    }
    public static final class style {
        /**
            Define standard Android themes for this application
            According to the Android Design guidelines, you should use a theme from @android:style/Theme.Holo...
        
             Base application theme, dependent on API level. This theme is replaced
             by AppBaseTheme from res/values-vXX/styles.xml on newer devices. 
         */
        public static final int AppBaseTheme=0x7f080000;

        /**  Application theme. 
         */
        public static final int AppTheme=0x7f080001;
    }
}
