// Stands for androidx.glance.layout.Alignment.
package N1

import androidx.glance.layout.Alignment

class c_2 private constructor(val alignment: Alignment) {
    companion object { @JvmField val d = c_2(Alignment.Center) }
}
