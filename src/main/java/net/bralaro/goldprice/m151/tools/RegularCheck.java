/*
 * Checks input strings against fixed regular expressions, each compiled on every call, and
 * matches() requires the whole string to fit.
 */
package net.bralaro.goldprice.m151.tools;

import java.util.regex.Pattern;

public class RegularCheck {

    public static boolean isValidPassword(String password) {
        // Allows 6 to 32 characters from letters, digits and the listed symbols.
        String regPsw = "^[\\@A-Za-z0-9-_\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,32}$";
        return Pattern.compile(regPsw).matcher(password).matches();
    }

    public static boolean isValidNickname(String nickname) {
        String regNick = "^[A-Za-z0-9\\u4e00-\\u9fa5]{2,20}$";
        return Pattern.compile(regNick).matcher(nickname).matches();
    }

    public static boolean isValidEmail(String email) {
        String regEmail = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9])+$";
        return Pattern.compile(regEmail).matcher(email).matches();
    }

    public static boolean isMobileNum(String mobiles) {
        // The empty alternative after "18|" lets any 9 digits pass, so "123456789" matches, as
        // does "13812345678".
        String telRegex = "^0?(13|14|15|17|18|)[0-9]{9}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    public static boolean isIntentMobileNum(String mobiles) {
        // Because matches() spans the whole input, the empty string also passes.
        String telRegex = "\\d*$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    public static boolean allNumber(String number) {
        String telRegex = "^[0-9]+$";
        return Pattern.compile(telRegex).matcher(number).matches();

    }

}
