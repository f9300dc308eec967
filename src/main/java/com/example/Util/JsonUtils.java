/*
 * Converts JSON text into Java objects, maps and lists using a shared Gson and the org.json
 * classes, and guesses from the first character whether text is an object or an array. The helpers
 * differ on failure: object lets Gson errors propagate, and toObject and getMapForJson return
 * null. getlistForJson returns what it converted so far, and getList drops elements that fail to
 * convert. The two instance methods at the end map a deposit, a user status and a money string to
 * a status message.
 */
package com.example.Util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	private static Gson gson;

	static {
		gson = new Gson();
	}

	public static <T> T object(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public static String toObject(String json, String key) {
		String str = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// get throws JSONException for a missing key, which ends in the catch and yields null.
			// A present value becomes text: for example, 5 becomes "5" and a nested object becomes
			// its JSON string.
			str = jsonObject.get(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static <T> List<T> getList(String jsonString, Class<T> cls) {
		JsonParser jsonParser = new JsonParser();
		// Malformed text throws here, and a top-level value that is not an array throws on
		// getAsJsonArray; neither is caught. Only per-element conversion errors are caught, so
		// three elements with one bad element give a list of two.
		JsonElement jsonElement = jsonParser.parse(jsonString);
		List<T> data = new ArrayList<T>();
		JsonArray dataArray = jsonElement.getAsJsonArray();
		for (JsonElement element : dataArray) {
			try {
				data.add(gson.fromJson(element, cls));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	// json对象字符串转换成map
	public static Map<String, Object> getMapForJson(String jsonStr) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);

			Iterator<String> keyIter = jsonObject.keys();
			String key;
			Object value;
			Map<String, Object> valueMap = new HashMap<String, Object>();
			while (keyIter.hasNext()) {
				key = keyIter.next();
				// Values stay as org.json returned them, so nested objects and arrays remain
				// JSONObject and JSONArray rather than maps. HashMap does not keep the key order
				// of the text.
				value = jsonObject.get(key);
				valueMap.put(key, value);
			}

			return valueMap;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG", e.toString());
		}
		return null;
	}

	// json数组字符串转换成List,出错时返回已转换的部分
	public static List<Map<String, Object>> getlistForJson(String jsonStr) {
		JSONArray jsonArray;
		List<Map<String, Object>> list = null;
		try {
			jsonArray = new JSONArray(jsonStr);
			JSONObject jsonObj;
			list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element throws ClassCastException, which ends the loop and returns
				// the maps built so far. If the array itself fails to parse, list is still null
				// and null is returned. Each element is serialized back to a string and parsed
				// again by getMapForJson.
				jsonObj = (JSONObject) jsonArray.get(i);
				list.add(getMapForJson(jsonObj.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 判断是json对象还是json数组.有错误或者异常返回"error"
	public static String getJSONType(String str) {
		if (TextUtils.isEmpty(str)) {
			return "error";
		} else {
			// Only the first character is checked, so leading whitespace gives "error" and "{oops"
			// reports "object" without being parsed.
			final char firstChar = str.charAt(0);
			if (firstChar == '{') {
				return "object";
			} else if (firstChar == '[') {
				return "array";
			}
		}
		return "error";
	}



	/**
	 * With deposit "0": status 1 or 4 gives the unpaid-deposit message, 3 or 5 gives the
	 * verified-but-unpaid message, and any other status gives "未登录". With any other deposit:
	 * status 1 or 4 gives the paid-but-unverified message, and 3 or 5 gives one of two
	 * free-reservation messages depending on whether money equals "0". A null deposit or
	 * user_status throws NullPointerException. Otherwise the result is never null.
	 */
	public String Register1(String money,String user_status, String deposit) {
        String message = null;
        if (deposit.equals("0")) {
            if (user_status.equals("1") || user_status.equals("3") || user_status.equals("4") || user_status.equals("5")) {
                if (user_status.equals("1") || user_status.equals("4")) {
                    message = "登录成功但是未交押金";
                } else if (user_status.equals("3") || user_status.equals("5")) {
                    message = "实名认证没有交押金";
                }
            } else {
                message = "未登录";
            }

        } else if (!deposit.equals("0"))   {
            if (user_status.equals("1") || user_status.equals("3") || user_status.equals("4") || user_status.equals("5")) {
                if (user_status.equals("3") || user_status.equals("5")) {
                    if(user_status.equals("4")){
                        message="外籍认证正在审核";
                    }
                    else {
                        if (user_status.equals("3") || user_status.equals("5")) {
                            if(!money.equals("0")){
                                message = "扣车费免费预约";
                            }
                            else if(money.equals("0")){
                                message = "不扣车费免费预约";
                            }
                        }
                    }
                } else {
                    message = "登录成功交过押金但是没有实名认证";
                }
            } else {
                message = "未登录";
            }
        }
        return message;
    }

    /**
     * Has the same branches and strings as Register1, so both return the same message for the same
     * arguments.
     */
    public String Register(String money,String user_status, String deposit) {
        String message = null;
        if (deposit.equals("0")) {
            if (user_status.equals("1") || user_status.equals("3") || user_status.equals("4") || user_status.equals("5")) {
                if (user_status.equals("1") || user_status.equals("4")) {
                    message = "登录成功但是未交押金";
                } else if (user_status.equals("3") || user_status.equals("5")) {
                    message = "实名认证没有交押金";
                }
            } else {
                message = "未登录";
            }

        } else if (!deposit.equals("0"))   {
            if (user_status.equals("1") || user_status.equals("3") || user_status.equals("4") || user_status.equals("5")) {
                if (user_status.equals("3") || user_status.equals("5")) {
                    if(user_status.equals("4")){
                        message="外籍认证正在审核";
                    }
                    else {
                        if (user_status.equals("3") || user_status.equals("5")) {
                            if(!money.equals("0")){
                                message = "扣车费免费预约";
                            }
                            else if(money.equals("0")){
                                message = "不扣车费免费预约";
                            }
                        }
                    }
                } else {
                    message = "登录成功交过押金但是没有实名认证";
                }
            } else {
                message = "未登录";
            }
        }
        return message;
    }
}
