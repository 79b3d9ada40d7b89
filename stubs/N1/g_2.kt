// Stands for androidx.glance.layout.ColumnScope (the receiver handed to a Column body).
package N1

class g_2
