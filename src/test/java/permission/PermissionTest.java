/*
 * Checks the permission checker and the multiple-permission request contract against Robolectric's
 * application. The checker must tell a missing permission from one that is granted but blocked by
 * its app op. The contract must answer without a request only when every permission is already
 * held. It must also turn the returned names and grant codes into a name-to-boolean map, empty
 * when the request was cancelled or its data is missing.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import permission.check.PermissionChecker;
import permission.request.PermissionRequestContract;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkerReportsDeniedThenAppOpThenGranted() {
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionChecker.checkPermission(app, Manifest.permission.CAMERA));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // The permission is granted but its camera app op is ignored, so the checker gives -2, a
        // value apart from DENIED (-1) and GRANTED (0).
        assertEquals(-2, PermissionChecker.checkPermission(app, Manifest.permission.CAMERA));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(PackageManager.PERMISSION_GRANTED, PermissionChecker.checkPermission(app, Manifest.permission.CAMERA));
    }

    @Test
    public void contractAnswersAtOnceOnlyWhenAllAreGranted() {
        PermissionRequestContract contract = new PermissionRequestContract();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        assertTrue(contract.getSynchronousResult(app, new String[0]).getValue().isEmpty());
        // Null means no answer at once: neither permission is held, so a request through
        // createIntent is needed.
        assertNull(contract.getSynchronousResult(app, both));
        shadowOf(app).grantPermissions(both);
        assertEquals(Boolean.TRUE, contract.getSynchronousResult(app, both).getValue().get(Manifest.permission.RECORD_AUDIO));
        // ComponentActivity's result registry recognises this AndroidX action and turns it into a
        // runtime permission request.
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", contract.createIntent(app, both).getAction());
    }

    @Test
    public void contractParsesGrantResults() {
        PermissionRequestContract contract = new PermissionRequestContract();
        Intent data = new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS",
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // Names and results pair up by index, so CAMERA maps to TRUE and RECORD_AUDIO to FALSE.
        Map<String, Boolean> result = contract.parseResult(Activity.RESULT_OK, data);
        assertEquals(Boolean.TRUE, result.get(Manifest.permission.CAMERA));
        assertEquals(Boolean.FALSE, result.get(Manifest.permission.RECORD_AUDIO));
        // A cancelled result, a null intent and an intent without the two extras each give an
        // empty map, not null.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, data).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, null).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, new Intent()).isEmpty());
    }
}
