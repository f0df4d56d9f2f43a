/*
 * String constants used as preference keys or key prefixes, plus a fixed Chinese agreement
 * summary.
 */
package net.bralaro.goldprice.m100.data;

public class Const100 {

    public static final String App_Setting_Language = "App_Setting_Language";
    public static final String COME4APP_SETTING = "app_setting_a";
    public static final String COMEFROM = "come4";
    public static final String COMEFROM_FRISTOPEN = "fristopen";

    public static final String FIRST_INSTALL = "apkInstall";
    /**
     * ConfigureSP prefixes first-open keys with this, e.g. "firstopen" plus the type passed in.
     */
    public static final String FIRSTOPEN = "firstopen";

    public static final String AD_PINGLUN_FENGXIAN = "ad_pinglun_fengxian_flag";

    /**
     * ConfigureSP appends a language code to this, e.g. "user+private_policyEN".
     */
    public static final String PRIVATE_POLICY = "user+private_policy";

    /**
     * Summary of the user agreement and privacy policy, asking the user to read both and tap
     * agree.
     */
    public static final String USER_AGREEMENT_SUMMARY = "欢迎使用黄金价格APP服务：\n" +
            "        黄金价格APP为给您提供完整服务，可能会收集您的部分必要信息。未经您同意，收集的信息不会向第三方共享。\n" +
            "        我们非常重视您的个人信息和隐私保护。为了保障您的个人信息权益，请您在使用我们的服务之前，请务必仔细阅读我们的《用户协议》和《隐私政策》，包括以下内容：\n" +
            "        1、我們可能收集的信息\n" +
            "        2、我们如何收集和使用个人信息\n" +
            "        3、我们如何分享、转让和披露信息\n" +
            "        4、我们如何保留、存储和保护信息\n" +
            "        5、我们如何管理您的信息\n" +
            "        6、第三方服务\n" +
            "        7、未成年人保护\n" +
            "        8、政策修订\n" +
            "        9、如何联系我们\n" +
            "        黄金价格会采取相应的安全措施，尽力保护您的个人信息安全可靠。\n" +
            "        最后请您认真阅读《用户协议》和《隐私政策》，点击“同意”，将视为您接受其完整内容。";
}
