/*
 * Static validators that read the text of ClearEditText, ClearEditText2 or EditText fields, or
 * take a plain String, and return whether it meets a length or pattern rule. They show nothing and
 * change no field.
 */
package com.zalverio.store.utils;

import android.widget.EditText;

import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.ClearEditText2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckRegular {
    /**
     * Username must be 1 to 32 characters long.
     */
    public static boolean checkUsername(ClearEditText et_username) {
        return et_username.getText().length() >= 1 && et_username.getText().length() <= 32 ? true : false;
    }

    public static boolean checkEmailValidate(ClearEditText et_username) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\.\\-\\+])+@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$");
        Matcher matcher = pattern.matcher(et_username.getText().toString());
        return matcher.matches();
    }

    public static boolean checkEmailValidate(EditText et_username) {
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\.\\-\\+])+@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$");
        Matcher matcher = pattern.matcher(et_username.getText().toString());
        return matcher.matches();
    }

    public static boolean checkPhoneNumberValidate(ClearEditText et_username) {
        String str = et_username.getText().toString();
        // 11 digits, starting with 1 and then 3 to 9; e.g. 13800000000 and 16000000000 match.
        return str.matches("^1[3-9]\\d{9}$");
    }

    public static boolean checkPwdValidate(ClearEditText cet_pwd){
        boolean isValid = false;
        // Bounds are inclusive, 6 to 30 characters: a 5-character password fails and a 6-character
        // one passes.
        if (cet_pwd.getText().length() >= 6 && cet_pwd.getText().length() <= 30) {
            isValid = true;
        }
        return isValid;
    }

    public static boolean checkSmsCodeValidate(ClearEditText2 cet_verify_code) {
        boolean isValid = true;
        // Only the length is checked, so any six characters pass, "abc123" as well as "123456".
        // The ClearEditText overload below applies the same rule.
        if (cet_verify_code.getText().toString().length() != 6) {
            isValid = false;
        }
        return isValid;
    }

    public static boolean checkSmsCodeValidate(ClearEditText cet_verify_code) {
        boolean isValid = true;
        if (cet_verify_code.getText().toString().length() != 6) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 验证域名的正则式
     */
    public static boolean checkDomainValidate(String content) {
        // Surrounding spaces are trimmed first, then 3 to 20 lowercase letters or digits are
        // required, so "shop1" passes and "Shop1" or "ab" fails. A null content throws on trim.
        return content.trim().matches("^[a-z0-9]{3,20}$");
    }
}
