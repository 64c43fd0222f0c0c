/*
 * Holds a Firebase Analytics instance from the given context but logs no events.
 */
package com.selvetia.data.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsEventsImpl (private val context: Context) {
    private val analytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)


}
