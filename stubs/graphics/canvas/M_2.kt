// Stands for androidx.compose.ui.graphics.SolidColor.
package graphics.canvas

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

class M_2(color: Long) {
    val brush = SolidColor(Color(color.toULong()))
}
