// Stands for androidx.compose.ui.graphics.SolidColor.
package graphics.canvas

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import shrunk.runtime.Wrapper

class M_2(color: Long) : Wrapper {
    val brush = SolidColor(Color(color.toULong()))
    override fun unwrap(): Any = brush
}
