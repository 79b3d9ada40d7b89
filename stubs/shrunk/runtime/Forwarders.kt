/*
 * Unpacks Long and Int arguments and nullable modifiers, styles or labels into material3 Text,
 * Icon and OutlinedTextField calls, where zero or null picks Unspecified colors and units, the
 * local content color or style, Clip overflow, or line limits that depend on singleLine.
 */
package shrunk.runtime

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/*
 * Kotlin @Composable implementations behind the Java statics in I.*: the shrunk call sites pass
 * 0/false/null for "default", mapped back to material3's defaults here.
 */

/** TextUnit's packed form: unit type in the high 32 bits (0 = Unspecified, 1 = Sp, 2 = Em), float bits low. */
internal fun textUnit(packed: Long): TextUnit {
    val v = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> v.sp
        0x200000000L -> v.em
        else -> TextUnit.Unspecified
    }
}

internal fun color(packed: Long): Color = if (packed == 0L) Color.Unspecified else Color(packed.toULong())

@Composable
fun ShrunkText(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, lineHeight: Long,
    overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
) {
    Text(
        text = text, modifier = modifier ?: Modifier, color = color(color),
        fontSize = textUnit(fontSize), letterSpacing = textUnit(letterSpacing), lineHeight = textUnit(lineHeight),
        overflow = when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
        softWrap = softWrap || maxLines == 0, maxLines = if (maxLines <= 0) Int.MAX_VALUE else maxLines,
        minLines = if (minLines <= 0) 1 else minLines, style = style ?: LocalTextStyle.current,
    )
}

@Composable
fun ShrunkIcon(icon: ImageVector, modifier: Modifier?, tint: Long) {
    Icon(icon, contentDescription = null, modifier = modifier ?: Modifier, tint = if (tint == 0L) LocalContentColor.current else color(tint))
}

@Composable
fun ShrunkTextField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier?, readOnly: Boolean,
    label: ComposableLambda?, singleLine: Boolean, maxLines: Int, minLines: Int,
) {
    OutlinedTextField(
        value = value, onValueChange = onValueChange, modifier = modifier ?: Modifier, readOnly = readOnly,
        label = label?.asComposable(), singleLine = singleLine,
        maxLines = if (maxLines > 0) maxLines else if (singleLine) 1 else Int.MAX_VALUE,
        minLines = if (minLines > 0) minLines else 1,
    )
}
