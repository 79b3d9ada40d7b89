// Stands for androidx.glance.text.TextStyle (its $default constructor: colour, size, weight; the rest default).
package Q1

import androidx.glance.text.TextStyle

class f(color: R1.g_2, fontSize: P0.m_2, fontWeight: b_2?, @Suppress("UNUSED_PARAMETER") defaultMask: Int) {
    val style = TextStyle(color = color.provider, fontSize = fontSize.unit, fontWeight = fontWeight?.weight)
}
