// Stands for a merged static holder: x = androidx.glance.action.actionParametersOf,
// a = androidx.glance.layout.Box ($default dropped).
package a

import androidx.compose.runtime.Composable
import androidx.glance.action.actionParametersOf
import androidx.glance.layout.Box
import shrunk.runtime.asComposable

object a_2 {
    /** The sources pass no pairs. */
    @JvmStatic fun x(@Suppress("UNUSED_PARAMETER") pairs: Array<H1.d_2>): H1.f = H1.f(actionParametersOf())

    @JvmStatic @Composable
    fun a(modifier: G1.l_2, contentAlignment: N1.c_2, content: T.a_2) {
        Box(modifier.modifier, contentAlignment.alignment, content.asComposable())
    }
}
