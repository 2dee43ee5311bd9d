package permission

import android.content.Context
import app.permissions.PermissionsUtil

/** Permission checks with the permissions given one by one. */
object PermissionUtil {

    /** True when every given permission is granted; false without a context. */
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean =
        PermissionsUtil.hasPermissions(context, arrayOf(*permissions))
}
