// Stands for a merged static holder: x = androidx.savedstate.ViewTreeSavedStateRegistryOwner.get.
package O2

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner

object a_2 {
    @JvmStatic fun x(view: View): SavedStateRegistryOwner? = view.findViewTreeSavedStateRegistryOwner()
}
