package L

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** Stand-in for the shrunk State. */
interface U0_2<T> : State<T>

/** Stand-in for the shrunk MutableState: a real snapshot state underneath. */
class b0_2<T>(initial: T) : U0_2<T>, MutableState<T> by mutableStateOf(initial)
