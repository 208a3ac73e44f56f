// Stands in for ihsanbal LoggingInterceptor's com.ihsanbal.logging.Level (not served): the log level,
// named as okhttp3's HttpLoggingInterceptor.Level that LoggingInterceptor hands it on to.
package com.ihsanbal.logging

/**
 * Only BASIC here; the library also has NONE, HEADERS and BODY.
 */
enum class Level { BASIC }
