// Stand-in for the shrunk kotlinx.coroutines DefaultIoScheduler: i is Dispatchers.IO.
package N3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class d_2 {
    private d_2() {}

    public static final CoroutineDispatcher i = Dispatchers.getIO();
}
