/*
 * A Glance app widget that shows a count cached in shared preferences and lets callers refresh or
 * delete a widget by its platform integer id. Both updateWidget and deleteWidget first map that
 * integer to a GlanceId. Deletion runs the onDelete callback and then removes the widget's
 * preferences-backed state store.
 */
package app.tally

import android.content.Context
import android.util.Log
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.state.GlanceState
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import shrunk.runtime.asComposable
import java.util.concurrent.CancellationException

/**
 * Updates, deletes and provides the content of the tally widget.
 */
class WidgetUpdater : GlanceAppWidget() {

    override val sizeMode: SizeMode = SizeMode.Single

    /**
     * Preferences-backed state; deleteWidget removes its store under the name appWidget- followed
     * by the widget id.
     */
    override val stateDefinition: GlanceStateDefinition<*>? = PreferencesGlanceStateDefinition

    suspend fun updateWidget(context: Context, widgetId: Int) {
        val id = GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)

        update(context, id)
    }

    suspend fun deleteWidget(context: Context, widgetId: Int) {
        val id = GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)

        try {
            // Failures from onDelete are logged and swallowed, so callers never see them.
            onDelete(context, id)
        } catch (e: CancellationException) {
            // cancellation of the callback is ignored
        } catch (e: Throwable) {
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", e)
        } finally {
            // Runs whatever the callback outcome, but only when stateDefinition is non-null.
            stateDefinition?.let { GlanceState.deleteStore(context, it, "appWidget-$widgetId") }
        }
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val prefs = context.getSharedPreferences("strichliste_widget", Context.MODE_PRIVATE)
        // A missing key yields 0, so the widget shows zero before any count is cached.
        val count = prefs.getInt("cached_count", 0)

        val content = ListScreenContent(count, 1)
        val content_ = composableLambdaInstance(146878614, true, content)
        provideContent(content_.asComposable())
    }
}
