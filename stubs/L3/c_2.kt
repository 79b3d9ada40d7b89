// Stand-in for the shrunk kotlinx.coroutines.internal.ContextScope: a CoroutineScope over the given context.
package L3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class c_2(override val coroutineContext: CoroutineContext) : CoroutineScope
