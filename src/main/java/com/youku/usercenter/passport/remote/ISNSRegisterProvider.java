/*
 * Defines a Binder IPC interface with one call, register, taking a callback and a string. Stub is
 * the receiving side: onTransact unpacks the parcel and calls the implementation's register. Proxy
 * is the calling side: it packs the arguments and sends them through transact. asInterface picks
 * between a local object and a Proxy. The write order in Proxy (interface token, callback binder,
 * string) must match the read order in onTransact.
 */
package com.youku.usercenter.passport.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISNSRegisterProvider extends IInterface {

    abstract class Stub extends Binder implements ISNSRegisterProvider {

        private static final String DESCRIPTOR = "com.youku.usercenter.passport.remote.ISNSRegisterProvider";
        /**
         * Code 1 marks a register call. Proxy sends it and onTransact matches on it.
         */
        static final int TRANSACTION_register = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. An implementation in the same process is returned directly and
         * skips parceling. Any other binder is wrapped in a Proxy.
         */
        public static ISNSRegisterProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            return iin != null && iin instanceof ISNSRegisterProvider ?
                    (ISNSRegisterProvider) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {
            // Answers the standard query for this interface's descriptor.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_register:
                // Checks the token written by writeInterfaceToken in Proxy before reading the
                // arguments in write order.
                data.enforceInterface(DESCRIPTOR);
                ICallback aCallback = ICallback.Stub.asInterface(data.readStrongBinder());
                String aTlSite = data.readString();
                register(aCallback, aTlSite);
                // Lets the caller's readException return normally.
                reply.writeNoException();
                return true;
            }

            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISNSRegisterProvider {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void register(ICallback aCallback, 
                    String aTlSite) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder(aCallback != null ? aCallback.asBinder() : null);
                    _data.writeString(aTlSite);
                    // Flags 0 make the call synchronous, so it waits for the reply parcel to be
                    // filled.
                    mRemote.transact(TRANSACTION_register, _data, _reply, 0);
                    // Rethrows on this side an exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // The parcels are recycled in finally, so they are released even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void register(ICallback aCallback, String aTlSite) throws RemoteException;
}
