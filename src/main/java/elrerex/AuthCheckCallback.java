/*
 * Binder plumbing for a two-call interface. Callers in the same process get the stub object
 * itself; other callers get a proxy that packs the arguments into a Parcel, sends them by
 * transaction code, and unpacks the reply. On the receiving side, onTransact reads the same fields
 * in the same order and calls the implementation. It writes a no-exception header before the
 * result, which the proxy's readException expects. Both sides identify themselves with the same
 * descriptor string.
 */
package elrerex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface through which the auth guider plugin asks the host for an auth check.
 * isAvailable is transaction 1 and getCheckResult is transaction 2.
 */
public interface AuthCheckCallback extends IInterface {

    boolean isAvailable() throws RemoteException;

    byte[] getCheckResult(String source, List<String> oemToCheckResult, long time) throws RemoteException;

    public abstract class AuthCheckCallbackStub extends Binder
            implements AuthCheckCallback {

        /**
         * A null binder gives null. If the binder resolves the descriptor to a local
         * AuthCheckCallback, that object is returned and calls skip parceling; otherwise every
         * call becomes a transaction.
         */
        public static AuthCheckCallback asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("elrerex.AuthCheckCallback");
            if ((localInterface != null) && (localInterface instanceof AuthCheckCallback))
                return (AuthCheckCallback) localInterface;
            return new AuthCheckCallbackProxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Unknown codes go to Binder.onTransact, and each known case checks the interface
            // token that the proxy wrote before it reads anything.
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case 1:
                    // A caller that wrote a different token gets a SecurityException here, before
                    // any argument is read.
                    data.enforceInterface("elrerex.AuthCheckCallback");
                    boolean available = isAvailable();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and the proxy reads any nonzero value
                    // as true.
                    reply.writeInt(available ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("elrerex.AuthCheckCallback");
                    // These reads must mirror the proxy's writes exactly: a string, then a string
                    // list, then a long.
                    String source = data.readString();
                    List<String> oemToCheckResult = data.createStringArrayList();
                    long time = data.readLong();
                    byte[] result = getCheckResult(source, oemToCheckResult, time);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                // INTERFACE_TRANSACTION: answer with the descriptor below
                case INTERFACE_TRANSACTION:
            }
            reply.writeString("elrerex.AuthCheckCallback");
            return true;
        }

        private static class AuthCheckCallbackProxy implements AuthCheckCallback {
            private IBinder remote;

            AuthCheckCallbackProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean isAvailable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("elrerex.AuthCheckCallback");
                    // Flags 0 make the call synchronous, so the reply is filled in before transact
                    // returns.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the stub reported in place of a result.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to Parcel's pool on every path, including a transact
                    // that throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public byte[] getCheckResult(String source, List<String> oemToCheckResult, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("elrerex.AuthCheckCallback");
                    data.writeString(source);
                    data.writeStringList(oemToCheckResult);
                    data.writeLong(time);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Returns null when the stub wrote a null array.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
