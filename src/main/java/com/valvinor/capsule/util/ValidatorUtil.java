/*
 * Static validators for account and profile fields that return a ValidationResult whose boolean is
 * true when the input is invalid, together with a Chinese message. Each one rejects null or blank
 * input first, then checks the format, and stops at the first rule that fails. Nicknames are
 * measured by a weighted width, where full-width characters count 1 and others count 0.5, using
 * the private helpers at the end.
 */
package com.valvinor.capsule.util;

import com.valvinor.capsule.model.ValidationResult;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.regex.Pattern;

public class ValidatorUtil {

    // 手机号正则：中国大陆手机号格式
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    //验证码正则：六位数字
    private static final Pattern SMSCODE_PATTERN = Pattern.compile("^\\d{6}$");

    // 邮箱正则：标准邮箱格式
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9+_.-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,6}$");

    public static ValidationResult isNotNickName(String nickName) {
        if (nickName == null||nickName.trim().isEmpty()) {
            return new ValidationResult(true, "昵称不能为空");
        }
        // 两种情况判断：
        // 1. 12个全角字符（每个1.0）
        // 2. 24个半角字符（每个0.5）
        if(isNickName(nickName)){
            return new ValidationResult(false, "合法昵称");
        }else{
            return new ValidationResult(true, "昵称只能是1-12个全角字符、2-24个半角字符组成");
        }
    }
    public static ValidationResult isNotName(String realName) {
        if (realName == null||realName.trim().isEmpty()) {
            return new ValidationResult(true, "姓名不能为空");
        }
        // 1. 检查基本格式：只允许汉字和点符号
        if (!realName.matches("[\\u4e00-\\u9fa5·]+")) {
            return new ValidationResult(true, "姓名只能包含汉字和点符号（·）");
        }

        // 2. 检查开头和结尾
        if (realName.startsWith("·") || realName.endsWith("·")) {
            return new ValidationResult(true, "姓名不能以点符号开头或结尾");
        }

        // 3. 检查是否包含连续点符号
        if (realName.contains("··")) {
            return new ValidationResult(true, "姓名中不能连续出现两个点符号");
        }

        // 4. 检查汉字数量
        int chineseCount = realName.replaceAll("·", "").length();
        if (chineseCount < 2) {
            return new ValidationResult(true, "姓名至少需要2个汉字");
        }
        if (chineseCount > 10) { // 设置最大汉字数量限制
            return new ValidationResult(true, "姓名最多只能包含10个汉字");
        }
        return new ValidationResult(false, "合法姓名");
    }
    public static ValidationResult isNotPassword(String id_encrypted_password) {
        // 验证规则
        if (id_encrypted_password == null||id_encrypted_password.trim().isEmpty()) {
            return new ValidationResult(true, "密码不能为空");
        }
        // Only the length in chars is checked here, and untrimmed spaces count toward it.
        if(id_encrypted_password.length()<4||id_encrypted_password.length()>32){
            return new ValidationResult(true, "密码长度必须为4-32字符之间，支持字母、数字、下划线、中划线");
        }

        return new ValidationResult(false, "合法密码");
    }
    public static ValidationResult isNotPhoneNumber(String id_phone_number) {
        if (id_phone_number == null||id_phone_number.trim().isEmpty()) {
            return new ValidationResult(true, "手机号不能为空");
        }
        if(!PHONE_PATTERN.matcher(id_phone_number).matches())
            return new ValidationResult(true, "手机号格式错误，中国大陆手机号为11位数字");
        return new ValidationResult(false, "合法手机号");
    }
    public static ValidationResult isNotEMail(String id_email) {
        if (id_email == null||id_email.trim().isEmpty()) {
            return new ValidationResult(true, "邮箱不能为空");
        }
        if(!EMAIL_PATTERN.matcher(id_email).matches())return new ValidationResult(true, "邮箱格式错误，正确格式如：qq号码@qq.com");
        return new ValidationResult(false, "合法邮箱");
    }
    public static ValidationResult isNotSmsCode(String code){
        if(code == null||code.trim().isEmpty()) {
            return new ValidationResult(true, "验证码不能为空");
        }
        if(!SMSCODE_PATTERN.matcher(code).matches())return new ValidationResult(true, "验证码格式错误，必须是6位数字");
        return new ValidationResult(false, "合法验证码");
    }
    public static ValidationResult isNotBirthday(String birthday){
        // Unlike the others, this check does not trim, so a blank string goes on to parsing and
        // fails there with the format message.
        if(birthday == null||birthday.isEmpty()){
            return new ValidationResult(true, "生日不能为空");
        }
        try {
            // 1. 验证格式
            LocalDate birthDate = LocalDate.parse(birthday, DateTimeFormatter.ofPattern("yyyy-MM-dd"));

            // 2. 验证日期范围
            LocalDate minDate = LocalDate.of(1900, 1, 1); // 最小允许1900年1月1日
            // Both bounds are inclusive, so 1900-01-01 and today pass. Today is read from the
            // system clock in the default time zone.
            LocalDate maxDate = LocalDate.now();          // 最大不能超过今天

            if (birthDate.isBefore(minDate)) {
                return new ValidationResult(true, "生日不能早于1900年");
            }
            if (birthDate.isAfter(maxDate)) {
                return new ValidationResult(true, "生日不能晚于今天");
            }


            return new ValidationResult(false, "合法生日");
        } catch (DateTimeParseException e) {
            return new ValidationResult(true, "生日格式错误，必须是yyyy-MM-dd");
        }
    }

    public static ValidationResult isNotUserName(String id_username) {
        if (id_username == null||id_username.trim().isEmpty()) {
            return new ValidationResult(true, "用户名不能为空");
        }

        // 验证规则
        if(id_username.length()<4||id_username.length()>32){
            return new ValidationResult(true, "用户名长度必须为4-32字符之间");
        }
        // 格式验证
        Pattern acc_pattern = Pattern.compile("^[a-zA-Z0-9_-]+$");
        if (!acc_pattern.matcher(id_username).matches()){
            return new ValidationResult(true, "用户名格式错误，只允许大小写字母(a-z/A-Z)、数字(0-9)、下划线(_)、中划线(-)，长度4-32个字符");
        }

        return new ValidationResult(false, "合法用户名");
    }

    // 判断字符串长度是否符合昵称要求：
    // - 全角字符和补充平面字符（如emoji）记1，其他字符记0.5
    // - 总长度需在1到12之间
    private static boolean isNickName(String chineseName){
        if(chineseName == null || chineseName.isEmpty()){
            return false;
        }

        // 长度值使用double以方便计算，两个半角字符记为一个全角字符长度
        double charCount = 0.0;
        int index = 0;
        while(index < chineseName.length()){
            if (Character.isSupplementaryCodePoint(chineseName.codePointAt(index))) {
                index += 2;
                charCount += 1.0;
            }else{
                char c = chineseName.charAt(index);
                if (isFullWidthChar(c)) {
                    // 全角字符记1
                    charCount += 1.0;
                } else {
                    // 其他字符记0.5
                    charCount += 0.5;
                }
                index++;
            }
        }


        if(charCount < 1.0){
            return false;
        }

        if (charCount <= 12.0) {
            return true;
        }

        return false;
    }

    // 判断字符集类型
    private static boolean isFullWidthChar(char ch) {
        // 判断是否为 CJK 表意文字/Unicode
        if ((ch >= '\u4E00' && ch <= '\u9FA5')) { // 基本汉字
            return true;
        }

        if ((ch >= '\u3040' && ch <= '\u30FF')) { // 日语平假名和片假名
            return true;
        }

        if ((ch >= '\uAC00' && ch <= '\uD7A3')) { // 韩文音节
            return true;
        }

        if ((ch >= '\uFF01' && ch <= '\uFF5E')) { // 标点符号和全角形式ASCII码
            return true;
        }

        return false;
    }
}
