// Stands for androidx.glance.action.ActionParameters.Pair (the sources only make empty arrays of it).
package H1

class d_2
