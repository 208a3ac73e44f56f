/*
 * A Gson adapter for String that never reads or writes null: a JSON null reads as "", and a null
 * field is written as "".
 */
package com.obvavex.base.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter : TypeAdapter<String>() {
    override fun read(reader: JsonReader): String {
        return try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            // A number token is returned as its text, so 12 reads as "12". Other non-string tokens
            // throw and fall into the catch.
            reader.nextString()
        } catch (e: Exception) {
            e.printStackTrace()
            // An object or array in place of a string is skipped so the reader stays aligned.
            reader.skipValue()
            ""
        }
    }

    override fun write(writer: JsonWriter, value: String?) {
        val nonNullValue = value ?: ""
        try {
            writer.value(nonNullValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
