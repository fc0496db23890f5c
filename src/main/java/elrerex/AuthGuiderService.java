/*
 * Defines a two-call Binder interface and both of its ends in the usual Android stub/proxy form.
 * The proxy writes an interface token and the arguments into a Parcel and transacts; the stub's
 * onTransact checks the token, reads the arguments in the same order and calls the implementation.
 * Code 1 carries initialize (a flag and two callback binders), and code 2 carries invoke, a
 * generic call that names a method by string and passes one string parameter and an optional
 * Bundle. The descriptor string, the codes and the field order must match on both sides, because
 * Parcel data is read positionally.
 */
package elrerex;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public  interface AuthGuiderService extends IInterface{

    /**
     * Either callback may be null; the proxy then sends a null binder in its place.
     */
    boolean initialize(boolean isSelfRestartGuideEnabled, AuthStatusCallback statusCallback, AuthCheckCallback authChecker) throws RemoteException;
    Bundle invoke(String method, String param, Bundle options) throws RemoteException;
    public abstract class AuthGuiderServiceStub extends Binder
            implements AuthGuiderService {

        /**
         * queryLocalInterface finds the stub object itself when the binder lives in this process,
         * so calls skip parceling; for a binder from another process a proxy is built instead.
         */
        public static AuthGuiderService asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("com.qihoo.appstore.plugin.authguider.IAuthGuiderInterface");
            if ((localInterface != null) && (localInterface instanceof AuthGuiderService))
                return (AuthGuiderService)localInterface;
            return new AuthGuiderService.AuthGuiderServiceStub.AuthGuiderServiceProxy(binder);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Java matches case labels by value, so listing default first does not change which
            // branch runs.
            switch (code)
            {
                default:
                    return super.onTransact(code, data, reply, flags);
                case 1:
                    // enforceInterface throws SecurityException when the caller wrote a different
                    // descriptor token, so a transaction meant for another interface is rejected
                    // before any argument is read.
                    data.enforceInterface("com.qihoo.appstore.plugin.authguider.IAuthGuiderInterface");
                    // Booleans cross as ints: the proxy writes 1 or 0, and any nonzero value reads
                    // as true.
                    boolean enabled = data.readInt() != 0;
                    // The status callback binder is read before the checker binder, matching the
                    // proxy's write order; swapping them would hand each binder to the wrong
                    // wrapper.
                    boolean result = initialize(enabled, AuthStatusCallback.AuthStatusCallbackStub.asInterface(data.readStrongBinder()), AuthCheckCallback.AuthCheckCallbackStub.asInterface(data.readStrongBinder()));
                    // The no-exception header must come before the result, because the proxy calls
                    // readException first and then readInt.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.qihoo.appstore.plugin.authguider.IAuthGuiderInterface");
                    String method = data.readString();
                    String param = data.readString();
                    Bundle options;
                    // A leading 1 means a Bundle follows and 0 means null; without this flag a
                    // null Bundle could not be told apart from Bundle data.
                    if (data.readInt() != 0)
                        options = Bundle.CREATOR.createFromParcel(data);
                    else
                        options = null;
                    Bundle bundle = invoke(method, param, options);
                    reply.writeNoException();
                    if (bundle != null)
                    {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value rather
                        // than an argument.
                        bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                // INTERFACE_TRANSACTION: answer with the descriptor below
                case INTERFACE_TRANSACTION:
            }
            // Reached only for INTERFACE_TRANSACTION, whose empty case falls out of the switch;
            // every other code returns inside it.
            reply.writeString("com.qihoo.appstore.plugin.authguider.IAuthGuiderInterface");
            return true;
        }

        private static class AuthGuiderServiceProxy
                implements AuthGuiderService
        {
            private IBinder remote;

            AuthGuiderServiceProxy(IBinder binder)
            {
                this.remote = binder;
            }

            public IBinder asBinder()
            {
                return this.remote;
            }

            public boolean initialize(boolean isSelfRestartGuideEnabled, AuthStatusCallback statusCallback, AuthCheckCallback authChecker)
                    throws RemoteException
            {
                // Both parcels come from the system pool and go back in the finally block even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.qihoo.appstore.plugin.authguider.IAuthGuiderInterface");
                    data.writeInt(isSelfRestartGuideEnabled ? 1 : 0);
                    data.writeStrongBinder(statusCallback != null ? statusCallback.asBinder() : null);
                    data.writeStrongBinder(authChecker != null ? authChecker.asBinder() : null);
                    // Flags 0 makes this a blocking call: transact returns only after the other
                    // side has written its reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the stub side recorded in the reply, before the
                    // result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public Bundle invoke(String method, String param, Bundle options)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.qihoo.appstore.plugin.authguider.IAuthGuiderInterface");
                    data.writeString(method);
                    data.writeString(param);
                    // Mirrors the stub's presence flag: 1 followed by the Bundle, or 0 alone for
                    // null.
                    if (options != null)
                    {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    }
                    else
                    {
                        data.writeInt(0);
                    }
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A 0 here means the remote invoke returned null, which is passed on to the
                    // caller as null.
                    if (reply.readInt() != 0)
                        return Bundle.CREATOR.createFromParcel(reply);
                    return null;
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
