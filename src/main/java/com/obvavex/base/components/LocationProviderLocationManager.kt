/*
 * Each time it is invoked, returns the system LocationManager, taken from the application context
 * of the provider's activity.
 */
package com.obvavex.base.components

import android.content.Context
import android.location.LocationManager

import kotlin.jvm.functions.Function0

class LocationProviderLocationManager(val provider: LocationProvider) : Function0<LocationManager> {
  override fun invoke(): LocationManager = provider.activity.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}
