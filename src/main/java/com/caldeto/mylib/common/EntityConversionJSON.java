/*
 * Copies an object's fields into a JSONObject by reflection. entityToJSON scans the class's own
 * declared fields, keeps those marked MyJSONValue but not MyPrimaryKey, and reads each value
 * through getFieldValue, which finds the matching getter by name. Superclass fields are not
 * visited, and any reflection error is rethrown as RuntimeException.
 */
package com.caldeto.mylib.common;

import com.caldeto.mylib.utils.db.annotation.MyJSONValue;
import com.caldeto.mylib.utils.db.annotation.MyPrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class EntityConversionJSON {
    /**
     * 实体对象转成JSONObject(不包含标识为主键的字段)
     */
    public static void entityToJSON(Object object, JSONObject json) {
        Class<?> cls = object.getClass();
        Field[] fields = cls.getDeclaredFields();
        try {
            for (Field field : fields) {

                if (field.getAnnotation(MyPrimaryKey.class) == null && field.getAnnotation(MyJSONValue.class) != null) {
                    Object u = getFieldValue(object, field.getName());
                    // Null values and strings that StringUtils.isEmpty treats as empty are both
                    // written as an empty string, so the key still appears in the output.
                    if (u == null) {
                        json.put(field.getName(), "");
                    } else if (u instanceof String) {
                        if(StringUtils.isEmpty(String.valueOf(u))){
                            json.put(field.getName(), "");
                        }else {
                            json.put(field.getName(), u);
                        }
                    } else{
                        json.put(field.getName(), u);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public static Object getFieldValue(Object object, String fieldName) {
        Object value = null;
        Class cls = object.getClass();
        String firstLetter = fieldName.substring(0, 1).toUpperCase();
        String theRest = fieldName.substring(1, fieldName.length());
        // The getter name comes from capitalising the first letter, so field userName looks for
        // getUserName; only methods declared on the object's own class are searched, and no match
        // leaves null.
        String getMethodName = "get" + firstLetter + theRest;
        Method[] methods = cls.getDeclaredMethods();
        try {
            for (Method method : methods) {
                if (getMethodName.equals(method.getName())) {
                    value = method.invoke(object);
                    break;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return value;
    }
}
