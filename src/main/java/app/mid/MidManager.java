/*
 * Keeps one process-wide manager that reads and writes the mid record across three storage
 * backends, keyed 1, 2 and 4. Reading walks the backends in a fixed order and takes the first
 * record whose mid passes MidUtil.isMidValid. Updating loads that record and sets the new mid. It
 * then fills in any missing ids, stamps the current time and writes the result to every backend.
 */
package app.mid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MidManager {
    public static MidManager instance = null;
    public int count = 0;
    public Context appContext = null;
    public Map<Integer, MidStorage> storages = null;

    /**
     * Creates the singleton lazily. The first caller's context supplies the application context
     * that later calls share.
     */
    public static synchronized MidManager getInstance(Context context) {
        MidManager midManager;
        synchronized (MidManager.class) {
            if (instance == null) {
                instance = new MidManager(context);
            }
            midManager = instance;
        }
        return midManager;
    }

    public MidManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a short-lived context.
        this.appContext = context.getApplicationContext();
        this.storages = new HashMap(3);
        this.storages.put(1, new SettingsMidStorage(context));
        this.storages.put(2, new BackupMidStorage(context));
        this.storages.put(4, new PrefsMidStorage(context));
    }

    public final MidInfo loadInfo() {
        // The order 1, 2, 4 sets priority. For example, if backend 1 has an invalid mid and
        // backend 2 has a valid one, backend 2's record is returned, and backend 4 is never read.
        return findValidInfo(new ArrayList(Arrays.asList(1, 2, 4)));
    }

    public final MidInfo findValidInfo(List<Integer> list) {
        MidStorage midStorage;
        MidInfo load;
        if (list.size() >= 0) {
            for (Integer num : list) {
                // A backend is skipped when no storage is registered for the key, when its load
                // returns null, or when its mid fails validation.
                if (!((midStorage = this.storages.get(num)) == null || (load = midStorage.load()) == null || !MidUtil.isMidValid(load.getMid()))) {
                    return load;
                }
            }
        }
        // When no backend has a valid record, the result is a fresh record with mid "0", null ids
        // and timestamp 0.
        return new MidInfo();
    }

    public final void updateMid(String str) {
        MidInfo loadInfo = loadInfo();
        loadInfo.mid = str;
        // Ids from the loaded record are kept, and only empty ones are fetched again from MidUtil.
        if (!MidUtil.isNotEmpty(loadInfo.primaryId)) {
            loadInfo.primaryId = MidUtil.getPrimaryId(this.appContext);
        }
        if (!MidUtil.isNotEmpty(loadInfo.secondaryId)) {
            loadInfo.secondaryId = MidUtil.getSecondaryId(this.appContext);
        }
        loadInfo.timestamp = System.currentTimeMillis();
        // Write the updated info to every storage backend
        for (Map.Entry<Integer, MidStorage> entry : this.storages.entrySet()) {
            entry.getValue().save(loadInfo);
        }
    }
}
