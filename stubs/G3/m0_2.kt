// Stand-in for the shrunk kotlinx.coroutines.Job: b() is isActive.
package G3

import kotlinx.coroutines.Job

interface m0_2 : Job {
    fun b(): Boolean = isActive
}
