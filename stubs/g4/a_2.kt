// Stands for a merged static holder: y = TextUnit getSp(Int), a = androidx.glance.layout.Column (alignments and
// $default dropped).
package g4

import androidx.compose.runtime.Composable
import androidx.glance.layout.Column

object a_2 {
    /** n.sp as TextUnit's packed long (unit type Sp in the high word, the float's bits below). */
    @JvmStatic fun y(n: Int): Long = 0x1_0000_0000L or (n.toFloat().toRawBits().toLong() and 0xFFFF_FFFFL)

    /** The body gets the Column's scope as N1.g_2. */
    @JvmStatic @Composable
    fun a(modifier: G1.l_2, content: T.a_2) {
        val body: @Composable (Any?) -> Unit = content.erased()
        Column(modifier.modifier) { body(N1.g_2()) }
    }
}

@Suppress("UNCHECKED_CAST")
private fun <R> Any.erased(): R = this as R
