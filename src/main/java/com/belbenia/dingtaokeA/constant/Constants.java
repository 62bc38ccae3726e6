/*
 * Shared string constants: a storage host prefix read from the "qiniu.host" system property with a
 * built-in default, and the preference keys for login and settings values. Each key's text equals
 * its own name, so no two keys collide.
 */
package com.belbenia.dingtaokeA.constant;

/**
 * 常量：偏好设置的键与存储地址
 */
public class Constants {
    /** 七牛存储的文件访问地址，上传返回的 key 拼在后面 */
    public static final String QINIUHOST = System.getProperty("qiniu.host", "https://qiniu.app.example/");

    public static final String TOKEN = "TOKEN";
    public static final String IMID = "IMID";
    public static final String IMPWD = "IMPWD";
    public static final String USERPHONE = "USERPHONE";
    public static final String USERPWD = "USERPWD";
    public static final String GENDER = "GENDER";
    /** "1" 表示已登录，启动时自动登录 */
    public static final String AUTOLOGIN = "AUTOLOGIN";
    /** "1" 表示已经同意过用户协议 */
    public static final String FIRSTLOGIN = "FIRSTLOGIN";
}
