// Stand-in for Firebase Analytics' logEvent (FirebaseAnalytics.logEvent(name, params), here under
// the R8-merged name e_2.d with the arguments reversed): Firebase is not served here. Each logged
// event name is kept, in order, in the in-memory list `events`.
package androidx.datastore.preferences.protobuf

import android.os.Bundle
import java.util.Collections

object e_2 {
    @JvmField
    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun d(params: Bundle, name: String) {
        events.add(name)
    }
}
