// Stands for androidx.glance.layout.HeightModifier(Dimension.Fill) (= fillMaxHeight()).
package N1

import androidx.glance.GlanceModifier
import androidx.glance.layout.fillMaxHeight

class k_2 : G1.l_2(GlanceModifier.fillMaxHeight())
