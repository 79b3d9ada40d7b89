@file:JvmName("GlanceInterop")

package app.tally

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/*
 * The Glance calls the widget's Java content classes make, under names Java can call: these take Compose's
 * value classes (Color, Dp, TextUnit, FontWeight, the alignments), and Java sees them only under mangled or
 * synthetic names.
 */

/** ColorProvider(Color), the color given as its packed value. */
fun colorProvider(color: Long): ColorProvider = ColorProvider(Color(color.toULong()))

/** FontWeight.Bold, boxed as TextStyle takes it. */
fun boldFontWeight(): FontWeight? = FontWeight.Bold

/** TextStyle with a color, a font size and an optional font weight; the rest keep their defaults. */
@JvmName("textStyle")
fun textStyle(color: ColorProvider, fontSize: TextUnit, fontWeight: FontWeight?): TextStyle =
    TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight)

/** GlanceModifier.padding(start, top, end, bottom). */
@JvmName("padding")
fun padding(modifier: GlanceModifier, start: Dp, top: Dp, end: Dp, bottom: Dp): GlanceModifier =
    modifier.padding(start = start, top = top, end = end, bottom = bottom)

/** Glance's Column with its default alignments; the content gets the ColumnScope. */
@Composable
fun Column(modifier: GlanceModifier, content: Function3<ColumnScope, Composer, Int, Any?>) {
    androidx.glance.layout.Column(modifier, content = content.erased())
}

/**
 * Glance's Row; the content gets the RowScope. The alignments are their values: Alignment.Horizontal
 * 0 Start, 1 CenterHorizontally, 2 End; Alignment.Vertical 0 Top, 1 CenterVertically, 2 Bottom.
 */
@JvmName("Row")
@Composable
fun Row(
    modifier: GlanceModifier,
    horizontalAlignment: Alignment.Horizontal,
    verticalAlignment: Alignment.Vertical,
    content: Function3<RowScope, Composer, Int, Any?>,
) {
    androidx.glance.layout.Row(modifier, horizontalAlignment, verticalAlignment, content.erased())
}

/**
 * A composable lambda object as the composable function type Glance takes. An `as` to a function type would
 * check the arity against the first FunctionN the object implements; this leaves a plain JVM cast.
 */
@Suppress("UNCHECKED_CAST")
private fun <R> Any.erased(): R = this as R
