/*
 * Reads the advertising id by binding to Play services' advertising id service, waiting up to ten
 * seconds for its binder, then making two raw binder transactions (id, then the limit flag) before
 * unbinding. The connection callback hands the binder to the waiting thread through a one-slot
 * queue. The caller must be off the main thread because ServiceConnection callbacks arrive on the
 * main thread, so waiting there would block the binder's delivery.
 */
package com.samsung.th.galaxyappcenter.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the device's advertising id from Google Play services' advertising id service, by binding
 * to it directly (no Play services client library needed). Must run off the main thread.
 */
public final class AdvertisingIdClient {

    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    /**
     * Transaction codes of the service interface; call() picks how to read the reply from the
     * code.
     */
    private static final int CALL_GET_ID = 1;
    private static final int CALL_IS_LIMIT_AD_TRACKING = 2;
    private static final long BIND_TIMEOUT_SECONDS = 10;

    public static final class AdInfo {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    private AdvertisingIdClient() {
    }

    /**
     * Throws IllegalStateException on the main thread and IOException when Play services is missing
     * or does not answer.
     */
    public static AdInfo getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        Context app = context.getApplicationContext();
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        // Capacity one: offer keeps the first binder and drops any later one instead of blocking
        // the callback's thread.
        final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // False means no service matched the intent, so there is no binder to wait for.
        if (!app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services not available");
        }
        try {
            // Waits at most BIND_TIMEOUT_SECONDS (10); null means the service never connected in
            // that time.
            IBinder binder = binders.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play services did not answer");
            }
            String id = (String) call(binder, CALL_GET_ID);
            boolean limited = (Boolean) call(binder, CALL_IS_LIMIT_AD_TRACKING);
            return new AdInfo(id, limited);
        } catch (InterruptedException | RemoteException e) {
            throw new IOException(e);
        } finally {
            // Runs after success, timeout and failure alike, so the binding does not outlive the
            // call.
            app.unbindService(connection);
        }
    }

    /**
     * Calls the service; the limit-flag call takes one argument (1: ask for it).
     */
    private static Object call(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token goes first; the service checks it before reading any argument.
            data.writeInterfaceToken(SERVICE_INTERFACE);
            if (code == CALL_IS_LIMIT_AD_TRACKING) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before any result is read.
            reply.readException();
            // The id call answers with a string; the flag call answers with an int, where any
            // nonzero value means true.
            return code == CALL_GET_ID ? reply.readString() : reply.readInt() != 0;
        } finally {
            // In finally, so both parcels go back to the pool even when transact throws.
            data.recycle();
            reply.recycle();
        }
    }
}
