package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Stand-in for the shrunk SizeKt: a = fillMaxWidth(), b = height(dp), e = size(dp). */
object c_2 {
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    @JvmStatic fun b(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
    @JvmStatic fun e(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
