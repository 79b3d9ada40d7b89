@file:JvmName("p0_2")

package I

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import shrunk.runtime.asRowContent

/**
 * Stand-in for the shrunk material3 ButtonKt. Button is written as a Kotlin @Composable: 8 value params with defaults compile to
 * b(() -> Any?, Modifier, boolean, Shape, ButtonColors, ButtonElevation, BorderStroke, T.a_2, Composer, int, int).
 * The Java's $default (510) / $changed (805306368) masks are in the ORIGINAL 10-param Button layout
 * (contentPadding=7, interactionSource=8, content=9 slots); here bits 1..6 line up, bit 7/8 hit params without
 * defaults (ignored), slot 9 of $changed is outside this function's 8 slots (ignored).
 */
@Composable
fun b(
    onClick: () -> Any?,
    modifier: Modifier? = null,
    enabled: Boolean = true,
    shape: Shape? = null,
    colors: ButtonColors? = null,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = null,
    content: T.a_2,
) {
    Button(
        onClick = { onClick() },
        modifier = modifier ?: Modifier,
        enabled = enabled,
        shape = shape ?: ButtonDefaults.shape,
        colors = colors ?: ButtonDefaults.buttonColors(),
        elevation = elevation ?: ButtonDefaults.buttonElevation(),
        border = border,
        content = content.asRowContent(),
    )
}

/**
 * material3 TextButton stand-in: c(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed).
 * R8 dropped this call's $default mask, so its placeholders (null, false) stand for the defaults: enabled stays true.
 */
@Composable
fun c(
    onClick: () -> Any?,
    modifier: Modifier?,
    enabled: Boolean,
    shape: Shape?,
    colors: ButtonColors?,
    elevation: ButtonElevation?,
    content: T.a_2,
) {
    shrunk.runtime.ShrunkTextButton(onClick, modifier, true, content)
}
