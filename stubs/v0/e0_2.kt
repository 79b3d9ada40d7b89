package v0

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import shrunk.runtime.asComposable

/** Stand-in for the shrunk ComposeView (final in the library): a compose view showing the content it is given. */
class e0_2(context: Context) : AbstractComposeView(context) {
    private val content = mutableStateOf<T.a_2?>(null)

    @Composable
    override fun Content() {
        content.value?.asComposable()?.invoke()
    }

    fun setContent(content: T.a_2) {
        this.content.value = content
        if (isAttachedToWindow) createComposition()
    }
}
