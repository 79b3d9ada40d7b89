// Stands for androidx.glance.BackgroundModifier.Color (= GlanceModifier.background(colorProvider)).
package G1

import androidx.glance.GlanceModifier
import androidx.glance.background

class b_2(color: R1.g_2) : l_2(GlanceModifier.background(color.provider))
