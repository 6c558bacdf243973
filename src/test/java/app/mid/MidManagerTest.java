/*
 * Runs MidManager under Robolectric to check that updateMid writes the mid to every storage in the
 * storages map. Each storage then loads it back, and its raw string decodes to JSON holding the
 * same mid. The second test shows that loadInfo takes the first available storage holding a valid
 * mid. It falls back to the next storage when one is unavailable without a permission or holds
 * "0".
 */
package app.mid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MidManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateMidIsWrittenEncodedToEveryStorageAndReadBack() {
        // Grants both permissions and mounts external storage so that every storage can be
        // written.
        shadowOf(app).grantPermissions("android.permission.WRITE_SETTINGS", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MidManager manager = new MidManager(app);
        manager.updateMid("mid-123");

        // Each storage must give the mid back both through load() and through its raw stored
        // string after decoding.
        for (MidStorage storage : manager.storages.values()) {
            assertEquals("mid-123", storage.load().getMid());
            assertEquals("mid-123", MidInfo.fromJson(MidUtil.decode(storage.read())).getMid());
        }
        assertEquals("mid-123", manager.loadInfo().getMid());
    }

    @Test
    public void loadInfoTakesTheFirstAvailableStorageWithAValidMid() {
        MidManager manager = new MidManager(app);
        // Nothing stored, and a stored string that is not the encoding, read as no info.
        assertEquals("0", manager.loadInfo().getMid());
        assertNull(MidUtil.decode("not base64!"));

        MidInfo prefs = new MidInfo();
        prefs.mid = "from-prefs";
        // The storage under key 4 needs no extra permission, which is why it is the only one read
        // here.
        manager.storages.get(4).save(prefs);
        // Settings and the backup file are unavailable without their permissions.
        assertEquals("from-prefs", manager.loadInfo().getMid());

        // With WRITE_SETTINGS granted, the storage under key 1 becomes available.
        shadowOf(app).grantPermissions("android.permission.WRITE_SETTINGS");
        // A fresh MidInfo has mid "0", as the default read at the top of this test shows.
        manager.storages.get(1).save(new MidInfo());
        // "0" in Settings is not a valid mid, so the next storage is used.
        assertEquals("from-prefs", manager.loadInfo().getMid());
        MidInfo settings = new MidInfo();
        settings.mid = "from-settings";
        manager.storages.get(1).save(settings);
        // Once key 1 holds a valid mid, it wins over key 4, so it comes earlier in loadInfo's
        // order.
        assertEquals("from-settings", manager.loadInfo().getMid());
    }
}
