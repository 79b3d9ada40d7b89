// Stands for a merged static holder: e = androidx.glance.layout.Row ($default dropped; alignments as their int values).
package O2

import androidx.compose.runtime.Composable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row

object a_2 {
    /** The body gets the Row's scope as N1.p_2. */
    @JvmStatic @Composable
    fun e(modifier: G1.l_2, horizontalAlignment: Int, verticalAlignment: Int, content: T.a_2) {
        val body: @Composable (Any?) -> Unit = content.erased()
        Row(
            modifier.modifier,
            when (horizontalAlignment) { 0 -> Alignment.Start; 1 -> Alignment.CenterHorizontally; else -> Alignment.End },
            when (verticalAlignment) { 0 -> Alignment.Top; 1 -> Alignment.CenterVertically; else -> Alignment.Bottom },
        ) { body(N1.p_2()) }
    }
}

@Suppress("UNCHECKED_CAST")
private fun <R> Any.erased(): R = this as R
