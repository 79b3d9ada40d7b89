// Stands for androidx.glance.layout.WidthModifier: Fill = fillMaxWidth(), Expand = RowScope.defaultWeight().
package N1

import androidx.glance.GlanceModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.layout.fillMaxWidth

class q_2 private constructor(modifier: GlanceModifier) : G1.l_2(modifier) {
    constructor(fill: R1.d_2) : this(GlanceModifier.fillMaxWidth())
    constructor(expand: R1.c_2) : this(GlanceModifier.then(WidthModifier(expand.dimension)))
}
