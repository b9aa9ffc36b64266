// Stands in for Fabric (io.fabric.sdk.android, served only from Fabric's own repository): starts each kit once per process.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric {

    private static final String TAG = "Fabric";
    private static final Map<Class<? extends Kit>, Kit> KITS = new LinkedHashMap<>();

    private Fabric() {
    }

    /** Starts the given kits; a kit of a class already started is not started again. */
    public static synchronized void with(Context context, Kit... kits) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (Kit kit : kits) {
            if (KITS.containsKey(kit.getClass())) {
                continue;
            }
            KITS.put(kit.getClass(), kit);
            kit.onStart(app);
            Log.i(TAG, "Initialized kit " + kit.getIdentifier());
        }
    }

    /** The started kit of that class, or null. */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        return type.cast(KITS.get(type));
    }
}
