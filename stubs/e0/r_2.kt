package e0

import androidx.compose.ui.graphics.Color

/** Stand-in for the shrunk Color companion: packed b = Black, g = Unspecified. */
object r_2 {
    @JvmField val b: Long = Color.Black.value.toLong()
    @JvmField val g: Long = Color.Unspecified.value.toLong()
}
