// Stands for androidx.glance.unit.Dimension.Fill.
package R1

import androidx.glance.unit.Dimension

class d_2 private constructor(val dimension: Dimension) {
    companion object { @JvmField val a = d_2(Dimension.Fill) }
}
