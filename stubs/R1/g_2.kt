// Stands for androidx.glance.unit.FixedColorProvider (= ColorProvider(Color)).
package R1

import androidx.compose.ui.graphics.Color
import androidx.glance.unit.ColorProvider

class g_2(color: Long) {
    val provider = ColorProvider(Color(color.toULong()))
}
