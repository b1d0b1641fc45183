/*
 * Defines a one-method Binder callback that carries a result code and a message, with a
 * hand-written Stub and Proxy. A caller in the same process gets the Stub object itself from
 * asInterface. A caller in another process gets a Proxy, which writes the interface token, code
 * and message into a Parcel and transacts. The Stub's onTransact reads them back in the same order
 * and calls onResult.
 */
package com.youku.usercenter.passport.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Result callback of the passport service: a result code (0 is success) and a message.
 */
public interface ICallback extends IInterface {

    abstract class Stub extends Binder implements ICallback {

        private static final String DESCRIPTOR = "com.youku.usercenter.passport.remote.ICallback";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it and
            // callers in the same process skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ICallback ? (ICallback) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            // Answers the framework's query for this binder's descriptor.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onResult:
                data.enforceInterface(DESCRIPTOR);
                // The read order must match the write order in Proxy.onResult: the int first, then
                // the string.
                int aCode = data.readInt();
                String aMessage = data.readString();
                onResult(aCode, aMessage);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(int aCode, String aMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(aCode);
                    _data.writeString(aMessage);
                    // Flag 0 makes the call wait for the reply. readException then rethrows any
                    // exception raised on the other side.
                    mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onResult(int aCode, String aMessage) throws RemoteException;
}
