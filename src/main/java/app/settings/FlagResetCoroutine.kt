/*
 * Clears a true flag after 3.5 seconds; a false flag returns immediately.
 */
package app.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun flagResetCoroutine(flag: MutableState<Boolean>) {
    if (flag.value) {
        delay(3500)
        flag.value = false
    }
}
