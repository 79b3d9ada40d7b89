// Stands for androidx.glance.layout.PaddingModifier (= GlanceModifier.padding(start, top, end, bottom)).
package N1

import androidx.glance.GlanceModifier
import androidx.glance.layout.padding

class m_2(start: l_2, top: l_2, end: l_2, bottom: l_2) :
    G1.l_2(GlanceModifier.padding(start = start.value, top = top.value, end = end.value, bottom = bottom.value))
