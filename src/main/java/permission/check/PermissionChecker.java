package permission.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import appops.AppOpsHelper;
import androidx.core.app.AppOpsManagerCompat;

import androidx.core.util.ObjectsCompat;

/**
 * Combines the runtime permission check with the matching app op, for this app or for another uid.
 */
public final class PermissionChecker {

    /**
     * Checks whether a given package in a UID and PID has a given permission
     * and whether the app op that corresponds to this permission is allowed.
     *
     * @param context        Context for accessing resources.
     * @param permission     The permission to check.
     * @param pid            The process id for which to check.
     * @param uid            The uid for which to check.
     * @param packageName    The package name for which to check. If null the
     *                       first package of the given UID is used.
     * @return 0 if the permission has been granted, -1 if it has been denied,
     * -2 if the corresponding app op is not allowed.
     */
    public static int checkPermissionForPackage(Context context, String permission,
                                                int pid, int uid, String packageName) {
        // A plain denial returns before the app op is looked up, so -1 takes precedence over -2.
        if (context.checkPermission(permission, pid, uid) ==
                PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // Check the op.
        String op = AppOpsManagerCompat.permissionToOp(permission);
        // A permission with no app op is decided by the runtime check alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        if (packageName == null) {
            PackageManager pm = context.getPackageManager();
            String[] packageNames = pm.getPackagesForUid(uid);
            // A uid with no packages counts as denied, since no op can be checked without a
            // package.
            if (packageNames == null || packageNames.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            // Uses the first package for the uid; with a shared uid this may not be the calling
            // one.
            packageName = packageNames[0];
        }

        int mode;

        final int myUid = Process.myUid();
        final String myPackage = context.getPackageName();
        // The uid-based op check is used only when the uid is this process's and the package is
        // this app's.
        final boolean reallySelf = uid == myUid && ObjectsCompat.equals(myPackage, packageName);
        if (reallySelf) {
            mode = AppOpsHelper.checkOpNoThrow(context, uid, op, packageName);
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
        }

        // Any non-zero op mode, whether ignored, errored or default, is reported as -2.
        return mode != AppOpsManagerCompat.MODE_ALLOWED ? -2 : PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks whether you (identified by the calling uid and package)
     * have the given permission and whether the app op that corresponds
     * to this permission is allowed.
     *
     * @param context    Context for accessing resources.
     * @param permission The permission to check.
     * @return 0 if the permission has been granted, -1 or -2 otherwise.
     */
    public static int checkPermission(Context context, String permission) {
        // Checks this process with its own pid, uid and package name.
        return checkPermissionForPackage(context, permission,
                Process.myPid(), Process.myUid(), context.getPackageName());
    }
}
