/*
 * Maps JSON text onto entity objects by reflection and offers keyed lookups. An instance holds one
 * parsed JSONObject, set by the string constructor or by setJsonObject, and the instance getters
 * read from it, returning null or -1 when it is null. getObject creates the target class and fills
 * its int, double, String and List fields from keys of the same name; getList and getObject call
 * each other, so nested lists of entities are built recursively. The static helpers turn
 * JSONException into null or -1 instead of throwing.
 */
package com.caldeto.mylib.common;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class JsonParserObject {

    private static final String TAG = "[JsonParserObject]";
    /**
     * Null when the constructor's parse failed or the no-argument constructor was used, until
     * setJsonObject is called.
     */
    private JSONObject jsonObject = null;


    /**
     * Package prefix for List element classes, joined with the capitalised field name to load the
     * element class.
     */
    private static final String ENTITY_PATH = "com.caldeto.mylib.entity.";

    /**
     * cons.
     *
     * @param strJsonObject json string
     */
    public JsonParserObject(String strJsonObject) {
        this.jsonObject = getJsonObject(strJsonObject);

        if (this.jsonObject == null) {
            Log.e(TAG, "jsonobject is null");
        }
    }

    public JsonParserObject() {
    }

    public static JSONObject getJsonObject(String strJsonObject) {
        JSONObject jObject = null;
        try {
            // Malformed text is printed as a stack trace and null is returned.
            jObject = new JSONObject(strJsonObject);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return jObject;
    }

    /**
     * 获取String值
     *
     * @param method String
     * @return requried string
     * @throws org.json.JSONException
     */
    public String getString(String method) throws JSONException {
        if (jsonObject != null) {
            // Unlike the static getString, a missing key throws JSONException here.
            return jsonObject.getString(method);
        }

        return null;
    }

    /**
     * 获取int值
     *
     * @param method String
     * @return requried int
     * @throws org.json.JSONException
     */
    public int getInt(String method) throws JSONException {
        if (jsonObject != null) {
            return jsonObject.getInt(method);
        }

        return -1;
    }

    /**
     * 获取double值
     *
     * @param method String
     * @return requried double
     * @throws org.json.JSONException
     */
    public double getDouble(String method) throws JSONException {
        if (jsonObject != null) {
            return jsonObject.getDouble(method);
        }

        return -1;
    }


    /**
     * The key read is the class's simple name, so for a class Order the child object under Order
     * is mapped.
     */
    @SuppressWarnings("rawtypes")
    /**
     * object 对象json转Object对象
     *
     * @param CData Class<?>
     * @return requried Object
     * @throws org.json.JSONException
     */
    public Object getObject(Class<?> CData) throws Exception {
        if (jsonObject != null) {
            return getObject(CData.getSimpleName(), CData);
        }
        return null;
    }

    /**
     * object 对象json转Object对象
     *
     * @param StrData String
     * @param CData   Class<?>
     * @return Object
     */
    @SuppressWarnings("rawtypes")
    public Object getObject(String StrData, Class<?> CData) throws Exception {

      /* StrData为要解析json对象的name */
        if (jsonObject != null) {
            return getObject(jsonObject, StrData, CData);
        }

        return null;
    }


    /**
     * object 对象json转Object对象
     *
     * @param jsonObject JSONObject
     * @param CData      Class<?>
     * @return Object
     */
    @SuppressWarnings("rawtypes")
    public Object getObject(JSONObject jsonObject, Class<?> CData) throws Exception {

        // Same simple-name key rule, applied to a caller-supplied object instead of the parsed
        // one.
        return getObject(jsonObject, CData.getSimpleName(), CData);
    }

    /**
     * object 对象json转Object对象
     *
     * @param jsonObject JSONObject
     * @param StrData    String
     * @param CData      Class<?>
     * @return Object
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object getObject(JSONObject jsonObject, String StrData, Class<?> CData) throws Exception {

        /* StrData为要解析json对象的name */
        Object rObj = null;  // object 对象

        if (jsonObject != null) {
            if (StrData != null) {
                // With a name, the method first descends into that child object, and a missing key
                // throws JSONException; getList passes null so each array element is mapped as it
                // stands.
                jsonObject = jsonObject.getJSONObject(StrData);
            }
            if (jsonObject != null) {
                if (CData.equals(null)) {
                    rObj = jsonObject.get(StrData);
                } else {
                    // newInstance needs an accessible no-argument constructor; only fields
                    // declared on this class are set, and fields of other types keep their
                    // defaults.
                    rObj = CData.newInstance();  // 设置object 对象
                    Field[] fields = CData.getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        Field field = fields[i];  // 获取到Field
                        field.setAccessible(true);  // 设置Accessible属性为true
                        Type gType = field.getGenericType();
                        if (field.getType().equals(List.class)) {
             /* 判断是否为链表，如果为链表 则进入递归解析代码。*/
                            String sClss = toUpperCaseFirstOne(field.getName());
                            String sClssPath = ENTITY_PATH + sClss;  // 设置后续部分
                            Class _Cl = Class.forName(sClssPath);
                            field.set(rObj, getList(jsonObject.getJSONArray(field.getName()), sClss, _Cl));
                        } else if (gType.equals(int.class)) {
                            // getInt returns -1 for a missing or non-numeric key, so such a field
                            // ends up -1 rather than 0.
                            String svalues = getInt(jsonObject, field.getName()) + "";
                            if (svalues.length() == 0) {
                                field.setInt(rObj, 0);
                            } else {
                                field.setInt(rObj, Integer.valueOf(svalues));
                            }

                        } else if (gType.equals(double.class)) {
                            // A missing or null value comes back as an empty string and sets 0; a
                            // non-numeric string makes Double.valueOf throw NumberFormatException.
                            String svalues = getJsonString(jsonObject, field.getName());
                            if (svalues.length() == 0) {
                                field.setDouble(rObj, 0);
                            } else {
                                field.setDouble(rObj, Double.valueOf(svalues));
                            }
                        } else if (gType.equals(String.class)) {
                            // Missing or null values become the empty string, never null.
                            field.set(rObj, getJsonString(jsonObject, field.getName()));
                        }

                    }
                }
            }

        }


        return rObj;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    /**
     * json转换成List<Object>
     *
     * @param CData Class<?>
     * @return List<Object>
     */
    public List<Object> getList(Class<?> CData) throws Exception {
        return getList(CData.getSimpleName(), CData);

    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<Object> getList(String StrData, Class<?> CData) throws Exception {
        if (jsonObject != null) {
            // A missing key throws JSONException rather than returning null.
            JSONArray jsonArray = jsonObject.getJSONArray(StrData);
            return getList(jsonArray, StrData, CData);
        }
        return null;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    /**
     * json转换成List<Object>
     *
     * @param jArray  JSONArray
     * @param StrData String
     * @param CData   Class<?>
     * @return List<Object>
     */
    public List<Object> getList(JSONArray jArray, String StrData, Class<?> CData) throws Exception {
        List<Object> data = null;
        // An empty array, or one whose first element is JSON null, gives null instead of an empty
        // list.
        if (!jArray.isNull(0)) {
            data = new ArrayList<Object>();
            for (int j = 0; j < jArray.length(); j++) {
                // Each element must itself be a JSON object; passing a null name makes getObject
                // map it directly.
                data.add(getObject(jArray.getJSONObject(j), null, CData));
            }
        }
        return data;
    }

    /**
     * 首字母大写 返回string
     */
    private String toUpperCaseFirstOne(String s) {
        // An empty string throws StringIndexOutOfBoundsException at charAt(0).
        if (Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return (new StringBuilder()).append(Character.toUpperCase(s.charAt(0))).append(s.substring(1)).toString();
    }

    // 其他通用方法

    /**
     * 利用json key值获取json String 值
     *
     * @param object JSONObject
     * @param key    String
     * @return String
     */
    public static String getString(JSONObject object, String key) {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 利用json key值获取json int 值
     *
     * @param object JSONObject
     * @param key    String
     * @return int
     */
    public static int getInt(JSONObject object, String key) {
        // -1 stands for a missing or non-integer key, so a stored -1 cannot be told apart from a
        // failure.
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * 利用json key值获取json  jsonobject
     *
     * @param object JSONObject
     * @param key    String
     * @return JSONObject
     */
    public static JSONObject getJsonObject(JSONObject object, String key) {
        try {
            return object.getJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 利用json key值获取String json  jsonobject
     *
     * @param object String
     * @param key    String
     * @return JSONObject
     */
    public static JSONObject getJsonObject(String object, String key) {
        // Parses the string first, then looks up the key in the resulting object.
        return getJsonObject(getJsonObject(object), key);
    }

    /**
     * 利用json key值获取json  jsonarray
     *
     * @param object JSONObject
     * @param key    String
     * @return JSONArray
     */
    public static JSONArray getJSONArray(JSONObject object, String key) {
        try {
            return object.getJSONArray(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 利用json key值获取String json  jsonarray
     *
     * @param object String
     * @param key    String
     * @return JSONArray
     */
    public static JSONArray getJSONArray(String object, String key) {
        return getJSONArray(getJsonObject(object), key);
    }

    public static String getJsonString(JSONObject jsonObject, String key) {
        // Starts empty and stays so when the object is null or the key is missing, since any
        // exception is swallowed.
        String svalue = "";

        if (jsonObject != null) {
            try {
                svalue = jsonObject.getString(key);
                // A JSON null reads back as the text null, so this clears it; the prefix and
                // suffix test also clears real strings such as nullable or x_null.
                if (svalue.startsWith("null") || svalue.endsWith("null")) {
                    svalue = "";
                }
            } catch (Exception e) {

            }
        }
        return svalue;
    }

    public void setJsonObject(JSONObject jsonObject) {
        // Lets the no-argument constructor be used: set the object before calling the instance
        // getters.
        this.jsonObject = jsonObject;
    }
}
