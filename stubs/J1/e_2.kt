// Stands for androidx.glance.appwidget.action.RunCallbackAction; the shrinker folded in its callback class, the "+1" app.tally.PlusOneAction.
package J1

import androidx.glance.appwidget.action.actionRunCallback
import app.tally.PlusOneAction

class e_2(parameters: H1.f) {
    val action = actionRunCallback<PlusOneAction>(parameters.parameters)
}
