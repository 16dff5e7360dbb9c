package com.caldeto.mylib.remotes;

/**
 * 当前登录的 token (登录/注册成功后写入)
 */
public class OkhttpUtils {

    public static String token;
}
