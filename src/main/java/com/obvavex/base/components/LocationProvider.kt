package com.obvavex.base.components

import android.app.Activity

/**
 * Holds the activity whose application context LocationProviderLocationManager looks the system
 * LocationManager up through.
 */
class LocationProvider(val activity: Activity)
