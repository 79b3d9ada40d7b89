// Stand-in for the shrunk kotlinx.coroutines.CompletableJob: the real job by delegation.
package G3

import kotlinx.coroutines.CompletableJob

class v0_2(job: CompletableJob) : CompletableJob by job
