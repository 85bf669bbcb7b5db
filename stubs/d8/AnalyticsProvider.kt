// Stand-in for Firebase Analytics' instance getter (Firebase.analytics) and its setUserProperty:
// Firebase is not served here. User properties are kept in memory in `userProperties`.
package d8

import java.util.concurrent.ConcurrentHashMap

object AnalyticsProvider {
    @JvmStatic
    fun getAnalytics(): Analytics = Analytics

    object Analytics {
        @JvmField
        val userProperties: MutableMap<String, String> = ConcurrentHashMap()

        fun setUserProperty(name: String, value: String?) {
            if (value == null) userProperties.remove(name) else userProperties[name] = value
        }
    }
}
