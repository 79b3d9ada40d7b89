/*
 * Exposes the Android canvas behind a Compose canvas, plus a shared empty Android canvas.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package graphics.canvas

import android.graphics.Canvas
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.Canvas as ComposeCanvas

object CanvasBridge {
  val emptyCanvas = Canvas()

  /**
   * The file-level suppression allows reading this internal field; any Compose canvas that is not
   * an AndroidCanvas throws ClassCastException.
   */
  fun ComposeCanvas.asAndroidCanvas(): Canvas =
    (this as AndroidCanvas).internalCanvas
}
