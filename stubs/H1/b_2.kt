// Stands for androidx.glance.action.ActionModifier (= GlanceModifier.clickable(action)).
package H1

import androidx.glance.GlanceModifier
import androidx.glance.action.clickable

class b_2(action: J1.e_2) : G1.l_2(GlanceModifier.clickable(action.action))
