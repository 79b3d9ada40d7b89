package app.tally

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

/**
 * The "+1" box: queues an offline transaction for the saved server, raises the cached count and
 * redraws the widget.
 */
class PlusOneAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        serverDatabaseOpener(context.getSharedPreferences("kiwi_mobile_settings", Context.MODE_PRIVATE), context)

        val prefs = context.getSharedPreferences("strichliste_widget", Context.MODE_PRIVATE)
        prefs.edit().putInt("cached_count", prefs.getInt("cached_count", 0) + 1).apply()

        WidgetUpdater().update(context, glanceId)
    }
}
