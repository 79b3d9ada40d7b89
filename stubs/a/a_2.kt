// Stands for a merged static holder: z = CoroutineContext.plus.
package a

import kotlin.coroutines.CoroutineContext

object a_2 {
    @JvmStatic fun z(job: CoroutineContext, context: CoroutineContext): CoroutineContext = job + context
}
