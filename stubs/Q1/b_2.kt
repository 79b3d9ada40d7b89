// Stands for androidx.glance.text.FontWeight (boxed; the shrunk no-arg form is FontWeight.Bold).
package Q1

import androidx.glance.text.FontWeight

class b_2 {
    val weight = FontWeight.Bold
}
