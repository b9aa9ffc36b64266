// Stands in for Fabric's Kit (io.fabric.sdk.android, served only from Fabric's own repository): one SDK that Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /** Called once by {@link Fabric#with} with the application context. */
    protected abstract void onStart(Context context);

    /** The kit's name, as Fabric logs it. */
    public abstract String getIdentifier();
}
