// Stand-in for the shrunk Job that launch returns: the real job by delegation.
package G3

import kotlinx.coroutines.Job

class u0_2(job: Job) : m0_2, Job by job
