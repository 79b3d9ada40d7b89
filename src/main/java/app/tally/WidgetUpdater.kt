package app.tally

import I1.A0_2
import I1.D0_2
import I1.E0_2
import I1.I_2
import I1.L_2
import I1.c_2
import O1.q_2
import O1.r_2
import P1.h_2
import X3.l_2
import android.content.Context
import android.util.Log
import java.util.concurrent.CancellationException

/**
 * Updates, deletes and provides the content of the tally widget.
 */
class WidgetUpdater {

    val stateStore: q_2 = r_2.a

    val layoutConfig: A0_2 = A0_2.a

    val errorUi: h_2? = h_2.a_3

    suspend fun updateWidget(context: Context, widgetId: Int) {
        if (D0_2.a.get()) {
            E0_2.a.a("GlanceAppWidget::update", 0)
        }

        val id = c_2(widgetId)

        stateStore.a(L_2(id, context, this, null))
    }

    suspend fun deleteWidget(context: Context, widgetId: Int) {
        val id = c_2(widgetId)

        stateStore.a(I_2(id, null))
        try {
            // the deletion callback does nothing
        } catch (e: CancellationException) {
            // cancellation of the callback is ignored
        } catch (e: Throwable) {
            // Other failures are only logged, not rethrown, so deletion still finishes.
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", e)
        } finally {
            // Runs whatever the callback outcome, but only when errorUi is non-null.
            errorUi?.let { P1.f.a.a(context, it, y3.a_2.C(widgetId)) }
        }
    }

    suspend fun provideGlance(context: Context) {
        val prefs = context.getSharedPreferences("strichliste_widget", Context.MODE_PRIVATE)
        // A widget with no cached count yet shows 0.
        val count = prefs.getInt("cached_count", 0)

        val content = TallyWidgetContent(count, 1)
        val content_ = T.a_2(146878614, true, content)
        l_2.J(content_)
    }
}
