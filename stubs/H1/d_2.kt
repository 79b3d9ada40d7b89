// Stands for androidx.glance.action.ActionParameters.Pair.
package H1

import androidx.glance.action.ActionParameters

class d_2(val pair: ActionParameters.Pair<out Any>)
