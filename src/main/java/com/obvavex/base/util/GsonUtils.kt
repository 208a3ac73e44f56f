/*
 * Holds one shared Gson, whose String adapter reads JSON nulls as empty strings, and wraps it with
 * parsing, serialising and map conversion that return null on blank input. getTypeArgument reads
 * the generic argument a class was declared with, so callers can pass it to fromJson.
 */
package com.obvavex.base.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object GsonUtils {

@JvmField
val gson: Gson =
    GsonBuilder().registerTypeAdapter(String::class.java, StringTypeAdapter())
        .create()

fun getGson(): Gson {
    return gson
}

fun Any.getTypeArgument(): Type? {
    try {
        // Takes the first generic interface if the class implements any, else its generic
        // superclass, and returns only the first type argument. For object : Callback<User> {} it
        // yields User, and a non-generic supertype gives null.
        val superType = if (javaClass.genericInterfaces.isEmpty()) javaClass.genericSuperclass else javaClass.genericInterfaces[0]
        if(superType == null) return null
        if (ParameterizedType::class.java.isAssignableFrom(superType.javaClass)) {
            return (superType as ParameterizedType).actualTypeArguments[0]
        }
    } catch (e: Exception) {
    }
    return null
}

@JvmName("typeArgumentOf")
fun getTypeArgument(obj: Any): Type = obj.getTypeArgument()!!

@JvmStatic
fun <T> fromJson(json: String?, type: Type?): T? {
    return if (json.isNullOrBlank() || type == null) null else gson.fromJson(json, type)
}

@JvmStatic
fun <T> fromJson(json: String?, clazz: Class<T>): T? {
    if (json.isNullOrBlank()) {
        return null
    }
    return gson.fromJson(json, clazz)
}

fun parseJsonObject(text: String?): JSONObject? {
    if (text.isNullOrBlank()) {
        return null
    }
    return try {
        // If a brace is missing, indexOf gives -1 and substring throws, so the catch returns null.
        // Any text outside the outermost braces is dropped.
        var json = text.substring(text.indexOf("{"), text.lastIndexOf("}") + 1)
        // Text given as a quoted JSON string (as a WebView's script result is) is unescaped, quotes
        // before backslashes, so it parses as an object; plain JSON text is kept as it is.
        if (text.startsWith("\"")) {
            json = json.replace("\\\"", "\"")
            json = json.replace("\\\\", "\\")
        }
        JSONObject(json)
    } catch (ste: Throwable) {
        null
    }
}

@JvmStatic
fun toJson(src: Any?): String {
    if (src == null) {
        return ""
    }
    return gson.toJson(src)
}

fun toMap(json: String?): Map<*, *>? {
    return if (json.isNullOrBlank()) {
        null
    } else gson.fromJson(json, Map::class.java)
}
}
