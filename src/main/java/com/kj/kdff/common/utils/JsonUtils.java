package com.kj.kdff.common.utils;

import com.google.gson.Gson;

/**
 * json工具
 */

public class JsonUtils {

    /**
     * 将json转换成对象
     *
     * @param json  json串
     * @param clazz 对象类型
     * @return 对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {

        try {
            Gson gson = new Gson();
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将对象转换成json存储
     *
     * @param obj 对象
     * @return 对象的json串
     */
    public static <T> String toJson(T obj) {

        try {
            Gson gson = new Gson();
            return gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取对象的新类型对象
     *
     * @param s 对象
     * @return 新类型对象
     */
    public static <T, K> K toObj(T s, Class<K> clazz) {

        try {
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(s), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
