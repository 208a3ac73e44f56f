/*
 * Subclasses the push SDK's PushService without overrides, so all behavior is inherited.
 */
package com.obvavex.base.push.getuipush

import com.igexin.sdk.PushService

class GetuiPushService : PushService()
