// Stands in for ihsanbal's com.ihsanbal.logging.LoggingInterceptor (not served): hands the work on to
// the served okhttp3 logging-interceptor, writing to android.util.Log under the builder's tag.
package com.ihsanbal.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor private constructor(delegate: HttpLoggingInterceptor) : Interceptor by delegate {

    class Builder {
        private var level = Level.BASIC
        private var tag = "LoggingI"

        fun setLevel(level: Level): Builder = apply { this.level = level }

        fun setTag(tag: String): Builder = apply { this.tag = tag }

        fun build(): LoggingInterceptor {
            val tag = tag
            val delegate = HttpLoggingInterceptor { Log.i(tag, it) }
            delegate.level = HttpLoggingInterceptor.Level.valueOf(level.name)
            return LoggingInterceptor(delegate)
        }
    }
}
