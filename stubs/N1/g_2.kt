// Stands for androidx.glance.layout.ColumnScope (the receiver handed to a Column body).
package N1

import androidx.glance.layout.ColumnScope

class g_2(val scope: ColumnScope)
