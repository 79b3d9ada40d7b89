package L

import androidx.compose.ui.graphics.vector.PathNode

/** Stand-in for the shrunk PathBuilder (the int is R8's merge id): g is its node list. */
class n0_2(@Suppress("UNUSED_PARAMETER") mergeId: Int) {
    @JvmField val g = ArrayList<Any?>()
    fun b(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) { g.add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3)) }
    fun c(x: Float, y: Float) { g.add(PathNode.LineTo(x, y)) }
    fun d(dx: Float, dy: Float) { g.add(PathNode.RelativeLineTo(dx, dy)) }
}
