// Stands for androidx.compose.ui.unit.TextUnit (boxed; the long is its packed value).
package P0

import shrunk.runtime.textUnit

class m_2(packed: Long) {
    val unit = textUnit(packed)
}
