// Stands for androidx.compose.ui.graphics.Color (its static packed colours).
package graphics.canvas

import androidx.compose.ui.graphics.Color

object r_2 {
    @JvmField val c: Long = Color.White.value.toLong()
}
