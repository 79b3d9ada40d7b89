// Stands for androidx.glance.layout.PaddingDimension (its $default constructor: dp only).
package N1

import androidx.compose.ui.unit.dp

class l_2(dp: Float, @Suppress("UNUSED_PARAMETER") defaultMask: Int) {
    val value = dp.dp
}
