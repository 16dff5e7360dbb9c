/*
 * Wraps org.json with lenient readers and a reflective mapper. Static helpers parse text or read
 * keys and return null, an empty string, -1 or false instead of throwing, using StringUtils for
 * blank checks. An instance holds one JSONObject, given by the string constructor or
 * setJsonObject, which the instance getters and the getObject and getList overloads read.
 * getObject creates an object of the given class and fills its declared fields by name, calling
 * getList for List fields, so nested arrays become lists of mapped objects.
 */
package com.caldeto.mylib.common;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:Json工具类
 */
@SuppressLint("SimpleDateFormat")
public class JsonUtils {
	private static final String TAG = "[JsonUtils]";

	/**
	 * Source for the instance getters and for the getObject and getList overloads that take no
	 * JSONObject; while it is null those reads return null or -1.
	 */
	private JSONObject jsonObject = null;

	public JsonUtils() {

	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public JsonUtils(String jsonString) {
		// Malformed text makes getJsonObject return null, so the instance stays usable but every
		// instance read falls back to its default.
		jsonObject = getJsonObject(jsonString);

		if (jsonObject == null)
			Log.e(TAG, "jsonobject is null");
	}

	/**
	 * @param jsonObj
	 *            json对象
	 * @return yyyy-MM-dd格式日期字符串 {@link #parseDateString(JSONObject, String, String)}
	 * @description json{time:1461324619000} 转换为 2016-04-22
	 */
	public static String parseDateString(JSONObject jsonObj) {
		return JsonUtils.parseDateString(jsonObj, null, "yyyy-MM-dd");
	}

	/**
	 * @param jsonObj
	 *            json对象
	 * @param strKey
	 *            json key
	 * @return yyyy-MM-dd格式日期字符串 {@link #parseDateString(JSONObject, String, String)}
	 * @description json{key:{time:1461324619000}} 转换为 2016-04-22
	 */
	public static String parseDateString(JSONObject jsonObj, String strKey) {
		return JsonUtils.parseDateString(jsonObj, strKey, "yyyy-MM-dd");
	}

	/**
	 * @param obj
	 *            json对象
	 * @param formatstring
	 *            日期格式字符串
	 * @return 指定日期格式字符串 {@link #parseDateString(JSONObject, String, String)}
	 * @description {time:1461324619000} 按指定格式转换为日期字符串
	 */
	public static String parseDateStringByKey(JSONObject obj, String formatstring) {
		return JsonUtils.parseDateString(obj, null, formatstring);
	}

	/**
	 * @param jsonObj
	 *            json对象
	 * @param strKey
	 *            json key
	 * @param strDateFormat
	 *            日期格式字符串
	 * @return 指定日期格式字符串
	 * @description json{time:1461324619000} 按指定格式转换为日期字符串
	 */
	@SuppressWarnings("deprecation")
	public static String parseDateString(JSONObject jsonObj, String strKey,
			String strDateFormat) {
		String date = "";

		if (jsonObj != null) {
			try {
				JSONObject dataObj = jsonObj;

				// A null or blank strKey reads "time" from jsonObj itself; otherwise it reads from
				// the nested object under strKey.
				if (StringUtils.isEmpty(strKey) == false) {
					dataObj = dataObj.getJSONObject(strKey);
				}

				// The value under "time" is read as milliseconds since the epoch and formatted in
				// the device's default time zone and locale; a missing key or a non-object under
				// strKey throws JSONException, which is caught, so the method returns the empty
				// string.
				long time = dataObj.getLong("time");

				Date dt = new Date();
				dt.setTime(time);

				SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
				date = sdf.format(dt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return date;
	}

    @SuppressLint("NewApi")
    public static JSONArray parseJsonArray(String value) {
        JSONArray ja = null;
        try {
            if (!StringUtils.isEmpty(value)) {
                // Cuts from the first '[' to the last ']' so surrounding text is ignored, e.g.
                // cb([1,2]); gives [1,2]; without a bracket indexOf returns -1 and substring
                // throws, which is caught and yields null.
                ja = new JSONArray(
                        value.substring(value.indexOf("["), value.lastIndexOf("]") + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ja;
    }

    @SuppressLint("NewApi")
    public static JSONObject parseJsonObject(String value) {
        JSONObject jo = null;
        try {
            // StringUtils.empty also rejects "null", "undefined" and the selection placeholder;
            // the brace checks run before substring, e.g. x={"a":1}; becomes {"a":1}, while text
            // with no braces returns null.
            if (!StringUtils.empty(value) && value.contains("{") && value.contains("}")) {
                jo = new JSONObject(
                        value.substring(value.indexOf("{"), value.lastIndexOf("}") + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

	/**
	 * @param jsonString
	 *            字符串
	 * @return json对象
	 * @description 字符串转换为json对象
	 */
	public static JSONObject getJsonObject(String jsonString) {
		JSONObject jsonObj = null;

		try {
			jsonObj = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObj;
	}

	/**
	 * Unlike the static helpers, the instance getters let JSONException escape for a missing or
	 * mistyped key; they return null or -1 only when no object is held.
	 */
	public String getString(String jsonKey) throws JSONException {
		String jsonVal = null;

		if (jsonObject != null) {
			jsonVal = jsonObject.getString(jsonKey);
		}

		return jsonVal;
	}

	public int getInt(String jsonKey) throws JSONException {
		int intRet = -1;

		if (jsonObject != null) {
			intRet = jsonObject.getInt(jsonKey);
		}

		return intRet;
	}

	public double getDouble(String jsonKey) throws JSONException {
		double doub = -1;

		if (jsonObject != null) {
			doub = jsonObject.getDouble(jsonKey);
		}

		return doub;
	}

	/**
	 * @param clazz
	 *            转换的class模板类
	 * @return 已填充class的对象
	 * @throws Exception
	 * @description json转换为指定的class对象
	 */
	public Object getObject(Class<?> clazz) throws Exception {
		Object object = null;

		if (jsonObject != null) {
			// The class's simple name is the key, so class User reads the nested object under
			// "User".
			object = getObject(clazz.getSimpleName(), clazz);
		}

		return object;
	}

	/**
	 * @param key
	 *            转换json key
	 * @param clazz
	 *            模板class
	 * @return 已填充class对象
	 * @throws Exception
	 * @description 指定key的json转换为指定的class对象
	 */
	public Object getObject(String key, Class<?> clazz) throws Exception {
		Object object = null;

		if (jsonObject != null) {
			object = getObject(jsonObject, key, clazz);
		}

		return object;
	}

	/**
	 * @param jsonObj
	 *            需要转换的json对象
	 * @param clazz
	 *            模板class
	 * @return 已填充class对象
	 * @throws Exception
	 * @description 同名的json对象转换为指定的class对象
	 */
	public Object getObject(JSONObject jsonObj, Class<?> clazz) throws Exception {
		String key = clazz.getSimpleName();
		return getObject(jsonObj, key, clazz);
	}

	/**
	 * @param jsonObj
	 *            json对象
	 * @param key
	 *            对象key
	 * @param clazz
	 *            模板class
	 * @return 已填充的class对象
	 * @throws Exception
	 * @description 通用数据转换方法，根据相关参数，转换获取相应的对象
	 */
	public Object getObject(JSONObject jsonObj, String key, Class<?> clazz)
			throws Exception {
		Object object = null;

		if (jsonObj != null) {
			JSONObject jsonObject = null;

			// A null key maps jsonObj itself, which getList relies on for each array element;
			// otherwise getJSONObject throws JSONException when the key is missing or not an
			// object.
			if (key != null) {
				jsonObject = jsonObj.getJSONObject(key);
			} else {
				jsonObject = jsonObj;
			}

			if (jsonObject != null) {
				if (clazz.equals(null)) {
					Log.e(TAG, "class is null");
					object = jsonObject.get(key);
				} else {
					// Requires an accessible no-argument constructor; getDeclaredFields returns
					// only fields declared on clazz itself, so inherited fields are not filled.
					object = clazz.newInstance();
					Field[] reflectFields = clazz.getDeclaredFields();

					for (int i = 0, j = reflectFields.length; i < j; i++) {
						Field field = reflectFields[i];
						// Static fields are skipped so class constants are not overwritten.
						if (Modifier.isStatic(field.getModifiers())) {
							continue;
						}
						field.setAccessible(true);

						Type type = field.getGenericType();

						// Only a field declared exactly as List is read as an array under the
						// field's name; its element class comes from the generic argument, e.g.
						// List<Item> maps each element into an Item, so the field must be
						// parameterized or the cast to ParameterizedType fails.
						if (field.getType().equals(List.class)) {
							String Name = field.getName();
							Name = toUpperCaseFirstOne(Name);
							field.set(object, getList(jsonObject.getJSONArray(field.getName()), Name, (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0]));
						} else if (type.equals(int.class)) {
							// getInt returns -1 when the key is missing or not an integer, so an
							// absent int field becomes -1, not 0.
							String val = "" + getInt(jsonObject, field.getName());

							if (val.length() == 0) {
								field.setInt(object, 0);
							} else {
								field.setInt(object, Integer.valueOf(val));
							}
						} else if (type.equals(double.class)) {
							// Read as text so a missing key or JSON null gives an empty string,
							// which maps to 0.
							String dou = getJsonString(jsonObject, field.getName());

							if (dou.length() == 0) {
								field.setDouble(object, 0);
							} else {
								field.setDouble(object, Double.valueOf(dou));
							}
						} else {
							// Every other field receives a String, so it must be declared with a
							// type that accepts a String, or Field.set throws
							// IllegalArgumentException.
							field.set(object, getJsonString(jsonObject, field.getName()));
						}
					}
				}
			} else {
				Log.e(TAG, "in jsonobject not key ");
			}
		} else {
			Log.e(TAG, "current param jsonobject is null");
		}

		return object;
	}

	public List<Object> getList(Class<?> clazz) throws Exception {
		return getList(clazz.getSimpleName(), clazz);
	}

	@SuppressWarnings("deprecation")
	public List<Object> getList(String key, Class<?> clazz) throws Exception {
		List<Object> objList = null;

		if (jsonObject != null) {
			// Throws JSONException if key is absent or not an array.
			JSONArray jsonArray = jsonObject.getJSONArray(key);
			objList = getList(jsonArray, key, clazz);
		}

		return objList;
	}

	public List<Object> getList(JSONArray jsonArray, String key, Class<?> clazz)
			throws Exception {
		List<Object> objList = null;

		// An empty array yields null, not an empty list, because isNull(0) is true when index 0
		// does not exist; each element must be a JSON object or getJSONObject throws.
		if (jsonArray.isNull(0) == false) {
			objList = new ArrayList<Object>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				Object obj = getObject(jsonObj, null, clazz);
				objList.add(obj);
			}
		}

		return objList;
	}

	/**
	 * Capitalises the first character, e.g. items becomes Items; an empty string throws at
	 * charAt(0).
	 */
	private String toUpperCaseFirstOne(String s) {
		if (Character.isUpperCase(s.charAt(0)))
			return s;
		else
			return (new StringBuilder())
					.append(Character.toUpperCase(s.charAt(0)))
					.append(s.substring(1)).toString();
	}

	/**
	 * The static readers below catch JSONException and return null, -1 or an empty string, so a
	 * missing key cannot be told apart from a stored value equal to that default.
	 */
	public static String getString(JSONObject jsonObj, String strKey) {
		String str = null;

		try {
			if (jsonObj != null) {
				str = jsonObj.getString(strKey);
			} else {
				str = null;
			}
		} catch (JSONException e) {
			str = null;
		}

		return str;
	}

	/**
	 * 获取json对应key的值
	 * 
	 * @param jsonObj
	 * @param strKey
	 * @return
	 */
	public static int getInt(JSONObject jsonObj, String strKey) {
		int nValue = -1;

		try {
			nValue = jsonObj.getInt(strKey);
		} catch (JSONException e) {
			nValue = -1;
		}

		return nValue;
	}

	public static JSONObject getJsonObject(JSONObject jobj, String strKey) {
		JSONObject jObj = null;

		try {
			jObj = jobj.getJSONObject(strKey);
		} catch (JSONException e) {
			jObj = null;
		}

		return jObj;
	}

	public static JSONObject getJsonObject(String str, String strKey) {
		JSONObject jObj = null;
		// Malformed text short-circuits to null before strKey is looked up.
		JSONObject jObjTmp = getJsonObject(str);
		jObj = (jObjTmp == null) ? null : getJsonObject(jObjTmp, strKey);
		return jObj;
	}

	public static JSONArray getJSONArray(JSONObject jobj, String strKey) {
		JSONArray retArray = null;

		try {
			retArray = jobj.getJSONArray(strKey);
		} catch (JSONException e) {
			retArray = null;
		}

		return retArray;
	}

	public static JSONArray getJSONArray(String str, String strKey) {
		JSONArray retArray = null;
		JSONObject jObj = getJsonObject(str);
		retArray = (jObj == null) ? null : getJSONArray(jObj, strKey);
		return retArray;
	}

	/**
	 * Returns "" for a null object, a missing key, or JSON null, which getString renders as
	 * "null"; any text starting or ending with null, such as annul, is also blanked.
	 */
	public static String getJsonString(JSONObject jsonReaded, String strKey) {
		String retStr = "";

		if (jsonReaded != null) {
			try {
				retStr = jsonReaded.getString(strKey);
				
				if ((retStr == null) || retStr.startsWith("null")
						|| retStr.endsWith("null")) {
					retStr = "";
				}
			} catch (Exception e) {
				retStr = "";
			}
		}

		return retStr;
	}

	public static boolean getJsonBoolean(JSONObject jsonReaded, String strKey) {
		// Boolean.valueOf is true only for "true" in any letter case, so a missing key or other
		// text gives false.
		return Boolean.valueOf(getJsonString(jsonReaded, strKey));
	}
}
