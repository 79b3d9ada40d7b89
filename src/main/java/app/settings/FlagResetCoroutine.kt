package app.settings

import L.b0_2
import kotlinx.coroutines.delay

internal suspend fun flagResetCoroutine(flag: b0_2<Boolean>) {
    if (flag.value) {
        // A false flag returns at once; a true flag is cleared after 3.5 seconds.
        delay(3500)
        flag.value = false
    }
}
