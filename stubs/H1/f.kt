// Stands for androidx.glance.action.ActionParameters.
package H1

import androidx.glance.action.ActionParameters

class f(val parameters: ActionParameters)
