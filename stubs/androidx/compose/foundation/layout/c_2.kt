package androidx.compose.foundation.layout

import X.o_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import shrunk.runtime.Wrappers

/** Stand-in for the shrunk SizeKt: a = fillMaxWidth(), b = height(dp), e = size(dp). */
object c_2 {
    @JvmField val a: o_2 = o_2(Modifier.fillMaxWidth())
    @JvmStatic fun b(modifier: o_2, height: Float): o_2 = o_2(Wrappers.modifier(modifier).height(height.dp))
    @JvmStatic fun e(modifier: o_2, size: Float): o_2 = o_2(Wrappers.modifier(modifier).size(size.dp))
}
