package com.brplug.oaid;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the phone's OAID service (a device service): it answers at once with an id derived from ANDROID_ID.
 */
public class DemoHelper {
    public interface AppIdsUpdater {
        void onIdsValid(BRIdSupplier ids);
    }

    public static void InitSdk(Context context, AppIdsUpdater updater) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = null == androidId ? null : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        updater.onIdsValid(() -> oaid);
    }
}
