/*
 * A one-call binder interface built the same way as AuthCheckCallback. asInterface returns the
 * local object or a proxy. The proxy parcels the tag, the status and the URL string under
 * transaction 1, and the stub unpacks them in that order and calls onAuthStatus. The call returns
 * no value, but a remote caller still waits for the reply and gets any exception the stub
 * reported.
 */
package elrerex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the auth guider plugin reports an auth status. onAuthStatus is
 * transaction 1.
 */
public interface AuthStatusCallback extends IInterface {

    void onAuthStatus(int tag, int status, String authFailUrl) throws RemoteException;

    public abstract class AuthStatusCallbackStub extends Binder
            implements AuthStatusCallback {

        public static AuthStatusCallback asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("elrerex.AuthStatusCallback");
            if ((localInterface != null) && (localInterface instanceof AuthStatusCallback))
                return (AuthStatusCallback) localInterface;
            return new AuthStatusCallbackProxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Besides the interface query, only code 1 is handled here; every other code goes to
            // Binder's own handling.
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case 1:
                    data.enforceInterface("elrerex.AuthStatusCallback");
                    // The order matches the proxy's writes: two ints, then the string, which may
                    // be null.
                    int tag = data.readInt();
                    int status = data.readInt();
                    String authFailUrl = data.readString();
                    onAuthStatus(tag, status, authFailUrl);
                    // Written even though nothing is returned, so the proxy's readException has a
                    // header to read.
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION: answer with the descriptor below
                case INTERFACE_TRANSACTION:
            }
            reply.writeString("elrerex.AuthStatusCallback");
            return true;
        }

        private static class AuthStatusCallbackProxy implements AuthStatusCallback {
            private IBinder remote;

            AuthStatusCallbackProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onAuthStatus(int tag, int status, String authFailUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("elrerex.AuthStatusCallback");
                    data.writeInt(tag);
                    data.writeInt(status);
                    data.writeString(authFailUrl);
                    // Flags 0 make the call synchronous, so it returns only after the stub has
                    // finished running onAuthStatus.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
