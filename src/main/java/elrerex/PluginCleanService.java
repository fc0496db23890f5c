/*
 * Declares a three-call Binder interface for a clean service together with its stub and proxy. The
 * proxy puts each call into a Parcel behind the interface token and sends it with transaction code
 * 1 for startClean, 2 for handleIntent and 3 for getCleanResult. The stub's onTransact checks the
 * token, unpacks the same fields and calls the implementing subclass. Only handleIntent sends data
 * beyond the token and only getCleanResult returns data, each guarded by a 1/0 presence int for a
 * possibly null Intent or Bundle.
 */
package elrerex;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public  interface PluginCleanService extends IInterface{
    /**
     * Takes nothing and returns nothing, so the reply carries only the exception header.
     */
    void startClean() throws RemoteException;
    void handleIntent(Intent intent) throws RemoteException;
    Bundle getCleanResult() throws RemoteException;
    public abstract class PluginCleanServiceStub extends Binder
            implements PluginCleanService {

        /**
         * Returns the stub itself when the binder is local to this process and a proxy over it
         * otherwise; a null binder yields null.
         */
        public static PluginCleanService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault");
            if ((localInterface != null) && (localInterface instanceof PluginCleanService))
                return (PluginCleanService) localInterface;
            return new PluginCleanServiceStub.PluginCleanServiceProxy(binder);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // default is listed first but still applies only to codes that no other label matches.
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case 1:
                    // Rejects the transaction with SecurityException if the token is not this
                    // interface's descriptor.
                    data.enforceInterface("com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault");
                    startClean();
                    reply.writeNoException();
                    return true;

                case 2:
                    data.enforceInterface("com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault");
                    Intent intent;
                    // Reads the 1/0 flag the proxy wrote; for 0 no Intent bytes follow, and the
                    // implementation receives null.
                    if (data.readInt() != 0)
                        intent = Intent.CREATOR.createFromParcel(data);
                    else
                        intent = null;
                    handleIntent(intent);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault");
                    // Runs after the token check; its Bundle, if any, is written after the
                    // no-exception header so the proxy can read both in that order.
                    Bundle bundle = getCleanResult();
                    reply.writeNoException();
                    if (bundle != null) {
                        reply.writeInt(1);
                        // The PARCELABLE_WRITE_RETURN_VALUE flag tells the Bundle it is being
                        // written as a result.
                        bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                // INTERFACE_TRANSACTION: answer with the descriptor below
                case INTERFACE_TRANSACTION:
            }
            // Only INTERFACE_TRANSACTION gets here, by falling out of its empty case; the reply is
            // the descriptor string.
            reply.writeString("com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault");
            return true;
        }

        private static class PluginCleanServiceProxy
                implements PluginCleanService
        {
            private IBinder remote;

            PluginCleanServiceProxy(IBinder binder)
            {
                this.remote = binder;
            }

            public IBinder asBinder()
            {
                return this.remote;
            }

            public void startClean()
                    throws RemoteException
            {
                // The parcels are pooled; the finally block returns both whether the call succeeds
                // or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault");
                    // Synchronous call with code 1; the data holds only the token.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // The finally block still runs after this return, so the parcels are recycled
                    // on every path.
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void handleIntent(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault");
                    // Writes 1 and the Intent, or only 0 for null, matching what the stub reads
                    // for code 2.
                    if (intent != null)
                    {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    // Code 2 must match the stub's case for handleIntent; any other code would run
                    // a different method or the default handler.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Bundle getCleanResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.belrinex.cleanmaster.plugin.clean.export.IPluginCleanDefault");
                    // Blocks until the remote getCleanResult finishes and its reply is written.
                    this.remote.transact(3, data, reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                    Bundle bundle;
                    // A 0 flag means the service returned null, so no Bundle bytes are read.
                    if (reply.readInt() != 0)
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    else
                        bundle = null;
                    return bundle;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
