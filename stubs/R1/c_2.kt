// Stands for androidx.glance.unit.Dimension.Expand.
package R1

import androidx.glance.unit.Dimension

class c_2 private constructor(val dimension: Dimension) {
    companion object { @JvmField val a = c_2(Dimension.Expand) }
}
