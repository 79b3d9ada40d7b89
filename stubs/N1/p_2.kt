// Stands for androidx.glance.layout.RowScope (the receiver handed to a Row body).
package N1

class p_2
