// Stands for androidx.glance.GlanceModifier: holds the real modifier; d = then.
package G1

import androidx.glance.GlanceModifier

open class l_2(val modifier: GlanceModifier) {
    fun d(other: l_2): l_2 = l_2(modifier.then(other.modifier))
}
