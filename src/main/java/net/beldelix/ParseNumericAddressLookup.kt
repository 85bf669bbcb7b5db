/*
 * Finds InetAddress's declared parseNumericAddress(String) method by reflection and makes it
 * accessible; as the lazy initializer, it runs on first use.
 */
package net.beldelix

import java.lang.reflect.AccessibleObject
import java.net.InetAddress

object ParseNumericAddressLookup: () -> AccessibleObject {
    override fun invoke(): AccessibleObject {
        return InetAddress::class.java.getDeclaredMethod("parseNumericAddress", String::class.java).apply {
            isAccessible = true
        }
    }
}
