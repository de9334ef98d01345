/*
 * Stores and reads single values in one private SharedPreferences file, choosing the typed put or
 * get call by the simple class name of the value on write, or of the default on read. Only String,
 * Integer, Boolean, Float and Long are handled.
 */
package com.solviza.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static final String FILE_NAME = "puyuan_yuanxing_sp";

    /**
     * 存储基本数据类型的值
     *
     * @param context 上下文环境
     * @param key     保存值的key
     * @param value   保存的基本数据类型
     */
    public static void setParam(Context context, String key, Object value) {
        // A null value throws from getClass; a type outside the five, such as Double, matches no
        // branch, so commit writes nothing new.
        String type = value.getClass().getSimpleName();// 获取保存的数据类型
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes to disk synchronously before returning; its boolean result is not checked.
        editor.commit();
    }

    /**
     * 获取基本数据类型的值
     *
     * @param context      上下文环境
     * @param key          保存值的key
     * @param defaultValue 保存基本数据类型对应类型的默认值
     * @return
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        // The default's class picks the getter, so a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        String type = defaultValue.getClass().getSimpleName();
        if (context == null) {
            // Returns the empty string whatever type was requested.
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type))
            return sharedPreferences.getString(key, (String) defaultValue);
        else if ("Integer".equals(type))
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        else if ("Boolean".equals(type))
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        else if ("Float".equals(type))
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        else if ("Long".equals(type))
            return sharedPreferences.getLong(key, (Long) defaultValue);

        // Reached only when the default is of a type outside the five handled ones.
        return null;
    }
}
