// Stands for androidx.compose.ui.graphics.ColorKt.
package graphics.canvas

import androidx.compose.ui.graphics.Color

object G {
    /** Color(Long): ARGB to the packed Color value. */
    @JvmStatic fun d(argb: Long): Long = Color(argb).value.toLong()
}
