/*
 * ActivityResultContract that turns an array of permission names into a map from each name to
 * whether it is granted. When every permission is already held, getSynchronousResult answers
 * without launching anything. Otherwise the intent from createRequestPermissionsIntent is launched
 * and parseResult reads the grant results back from the returned intent.
 */
package permission.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;

public final class PermissionRequestContract extends ActivityResultContract<String[], Map<String, Boolean>> {
    @NonNull
    public static Intent createRequestPermissionsIntent(@NonNull String[] permissions) {
        // Uses the same action and extra names as the androidx multiple-permissions contract, so
        // the activity result registry treats the launch as a runtime permission request.
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }

    @Override
    public final Intent createIntent(@NonNull Context context, @NonNull String[] input) {
        return createRequestPermissionsIntent(input);
    }

    @Override
    public final SynchronousResult<Map<String, Boolean>> getSynchronousResult(
            @NonNull Context context, @NonNull String[] input) {
        // An empty array yields an empty map at once, with no request shown.
        if (input == null || input.length == 0) {
            return new SynchronousResult<>(Collections.emptyMap());
        }

        boolean allGranted = true;
        Map<String, Boolean> result = new ArrayMap<>();
        for (String permission : input) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            result.put(permission, granted);
            if (!granted) {
                allGranted = false;
            }
        }
        // Returning null means no synchronous answer, so the request is launched if even one name
        // is missing; for example, CAMERA granted and RECORD_AUDIO denied leads to a launch.
        if (allGranted) {
            return new SynchronousResult<>(result);
        }
        return null;
    }

    @Override
    public final Map<String, Boolean> parseResult(int resultCode, @Nullable Intent intent) {
        // A cancelled or failed result gives an empty map, not a map of false values.
        if (resultCode != Activity.RESULT_OK) {
            return Collections.emptyMap();
        }

        // A result without data yields an empty map.
        if (intent == null) return Collections.emptyMap();

        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults =
                intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

        if (grantResults == null || permissions == null) {
            return Collections.emptyMap();
        }

        Map<String, Boolean> permissionsMap = new HashMap<>();

        int numOfResults = permissions.length;
        for (int i = 0; i < numOfResults; i++) {
            // grantResults is indexed by position in permissions, and a later duplicate name
            // overwrites the earlier entry.
            permissionsMap.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return permissionsMap;
    }
}
