// Stands in for FreeReflection's me.weishu.reflection.Reflection (not served): unseal asks the
// runtime to exempt every hidden API from its restrictions; 0 on success, -1 where it cannot.
package me.weishu.reflection

import android.content.Context

object Reflection {

    @JvmStatic
    fun unseal(context: Context): Int = try {
        val runtimeClass = Class.forName("dalvik.system.VMRuntime")
        val runtime = runtimeClass.getDeclaredMethod("getRuntime").invoke(null)
        // Plain reflection here, unlike FreeReflection's indirect lookup.
        runtimeClass.getDeclaredMethod("setHiddenApiExemptions", Array<String>::class.java)
            .invoke(runtime, arrayOf("L"))
        0
    } catch (e: Throwable) {
        -1
    }
}
