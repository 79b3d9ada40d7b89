// Stands for androidx.glance.layout.RowScope (the receiver handed to a Row body).
package N1

import androidx.glance.layout.RowScope

class p_2(val scope: RowScope)
