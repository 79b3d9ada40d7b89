// Stands for a merged static holder: m = BoundaryInterfaceReflectionUtil.castToSuppLibClass, u = okhttp3.MediaType.get.
package g4

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import java.lang.reflect.InvocationHandler

object a_2 {
    @JvmStatic fun <T> m(boundaryInterface: Class<T>, handler: InvocationHandler?): T? =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(boundaryInterface, handler)

    @JvmStatic fun u(mediaType: String): MediaType = mediaType.toMediaType()
}
