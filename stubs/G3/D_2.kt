// Stand-in for the shrunk kotlinx.coroutines top-level functions: d SupervisorJob, b CoroutineScope, e cancel, t launch.
package G3

import L3.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object D_2 {
    @JvmStatic
    fun d(): v0_2 = v0_2(SupervisorJob())

    @JvmStatic
    fun b(context: CoroutineContext): c_2 = c_2(CoroutineScope(context).coroutineContext)

    @JvmStatic
    fun e(scope: CoroutineScope, cause: kotlinx.coroutines.CancellationException?) = scope.cancel(cause)

    /** The mask 3 marks context and start as defaults. */
    @JvmStatic
    fun t(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): u0_2 =
        u0_2(scope.launch(context ?: EmptyCoroutineContext, block = block))
}
