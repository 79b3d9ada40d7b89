package j0

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/*
 * Stand-ins for the shrunk vector classes: the group, path and image ones hold what the real
 * ImageVector.Builder needs, and d_2 builds the real ImageVector.
 */

/** VectorKt: a = DefaultFillType, PathFillType.NonZero (0). */
object u_2 { @JvmField val a: Int = 0 }

/** ImageVector.Builder.GroupParams: a = clipPathData, b = children. */
class c_2 {
    @JvmField var a: List<*> = emptyList<Any>()
    @JvmField var b: ArrayList<Any?> = ArrayList()
}

/** VectorGroup(clipPathData, children). */
class t_2(@JvmField val clip: List<*>, @JvmField val children: List<*>)

/** VectorPath(pathData, fill). */
class x_2(@JvmField val nodes: List<*>, @JvmField val fill: graphics.canvas.M_2)

/** ImageVector(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, root, tint, blendMode 5 = SrcIn). */
class d_2(name: String, w: Float, h: Float, vw: Float, vh: Float, root: t_2, tint: Long, blendMode: Int) {
    @JvmField val real: ImageVector = ImageVector.Builder(
        name, w.dp, h.dp, vw, vh, Color(tint.toULong()),
        if (blendMode == 5) BlendMode.SrcIn else BlendMode.SrcOver,
    ).also { add(it, root.children) }.build()

    private fun add(builder: ImageVector.Builder, children: List<*>) {
        for (child in children) when (child) {
            is x_2 -> builder.addPath(child.nodes.map { it as PathNode }, fill = child.fill.brush)
            is t_2 -> { builder.addGroup(clipPathData = child.clip.map { it as PathNode }); add(builder, child.children); builder.clearGroup() }
        }
    }
}
