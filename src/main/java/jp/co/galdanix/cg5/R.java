package jp.co.galdanix.cg5;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int ad_height=0x7f040000;
    }
    public static final class drawable {
        public static final int game_feat=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int rounded_corner=0x7f020003;
        public static final int screen_send_tweet_view=0x7f020004;
    }
    public static final class id {
        public static final int adfurikun=0x7f070002;
        public static final int adfurikun_icon=0x7f070004;
        public static final int buttonBack=0x7f070005;
        public static final int commonlib_layout_ad=0x7f070000;
        public static final int editText=0x7f070006;
        public static final int layout_icon_ad=0x7f070003;
        public static final int parent_ad_view=0x7f070001;
        public static final int sendTweet=0x7f070007;
        public static final int twitterlogin=0x7f070008;
    }
    public static final class layout {
        public static final int commonlib_layout_ad=0x7f030000;
        public static final int icon_ad_view=0x7f030001;
        public static final int tweet_screen=0x7f030002;
        public static final int twitterlogin=0x7f030003;
    }
    public static final class string {
        public static final int AchievementTitle0=0x7f050039;
        public static final int AdMediationFileName=0x7f05002f;
        public static final int AdfurikunCancelButtonName=0x7f05002c;
        public static final int AdfurikunIntersadButtonName=0x7f05002b;
        public static final int AppID=0x7f050030;
        public static final int AppReviewURL=0x7f050001;
        public static final int AppURLFormatAmazon=0x7f05002a;
        public static final int AppURLFormatGoogle=0x7f050029;
        public static final int InAppPurchaseBuyNG=0x7f050025;
        public static final int InAppPurchaseBuyOK=0x7f050024;
        public static final int InAppPurchaseError=0x7f05002d;
        public static final int InAppPurchaseRestoreNG=0x7f050027;
        public static final int InAppPurchaseRestoreOK=0x7f050026;
        public static final int InAppPurchaseSettingOFF=0x7f050028;
        public static final int MoreGamesTitle=0x7f050009;
        public static final int OfflineMessageFileName=0x7f050007;
        public static final int RankName0=0x7f050033;
        public static final int RankName1=0x7f050034;
        public static final int RankName2=0x7f050035;
        public static final int RankName3=0x7f050036;
        public static final int RankName4=0x7f050037;
        public static final int RankName5=0x7f050038;
        public static final int RecommendMsgFileName=0x7f050006;
        public static final int ReviewRequestMessage=0x7f05000a;
        public static final int TweetScore=0x7f050032;
        public static final int TweetText=0x7f050031;
        public static final int TweetWorldRank=0x7f05000d;
        public static final int VSModeWindow_wins=0x7f05000b;
        public static final int adBackFileName=0x7f050005;
        public static final int adFileName1=0x7f050004;
        public static final int app_name=0x7f05002e;
        public static final int appsFrame=0x7f050003;
        public static final int avatarMessage1=0x7f05000f;
        public static final int avatarMessage2=0x7f050010;
        public static final int avatarMessage3=0x7f050011;
        public static final int avatarMessage4=0x7f050012;
        public static final int avatarMessage5=0x7f050013;
        public static final int avatarMessage6=0x7f050014;
        public static final int avatarMessage7=0x7f050015;
        public static final int avatarMessage8=0x7f050016;
        public static final int avatarMessage9=0x7f050017;
        public static final int avatarText1=0x7f050018;
        public static final int avatarText2=0x7f050019;
        public static final int avatarText3=0x7f05001a;
        public static final int avatarText4=0x7f05001b;
        public static final int avatarText5=0x7f05001c;
        public static final int avatarText6=0x7f05001d;
        public static final int avatarText7=0x7f05001e;
        public static final int avatarText8=0x7f05001f;
        public static final int avatarText9=0x7f050020;
        public static final int avatar_014=0x7f050008;
        public static final int initAvatarNickname=0x7f05000e;
        public static final int langCode=0x7f050000;
        public static final int playCountBonusName1=0x7f050021;
        public static final int playCountBonusName2=0x7f050022;
        public static final int playCountBonusName3=0x7f050023;
        public static final int screenHowto=0x7f050002;
        public static final int sendTweetButtonTweet=0x7f05000c;
    }
    public static final class style {
        /** Base application theme. */
        public static final int AppBaseTheme=0x7f060000;
        /** Application theme. */
        public static final int AppTheme=0x7f060001;
    }
}
