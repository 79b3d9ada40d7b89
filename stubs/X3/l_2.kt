// Stands for a merged static holder: i = androidx.glance.text.Text (its $default dropped).
package X3

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.text.Text

object l_2 {
    /** maxLines 0 is the placeholder for the dropped default (Int.MAX_VALUE). */
    @JvmStatic @Composable
    fun i(text: String, modifier: G1.l_2?, style: Q1.f, maxLines: Int) {
        Text(text, modifier?.modifier ?: GlanceModifier, style.style, if (maxLines <= 0) Int.MAX_VALUE else maxLines)
    }
}
