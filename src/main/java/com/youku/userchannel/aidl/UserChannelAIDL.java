/*
 * Carries one boolean setting across a binder connection. Stub.asInterface returns the service
 * object itself when it lives in the same process; otherwise it returns a Proxy, which writes the
 * interface token and then the value as an int, and sends them under FIRST_CALL_TRANSACTION. On
 * the receiving side, Stub.onTransact checks the token, turns the int back into a boolean and
 * calls the concrete setH5UserCenterEnable. A call reaches the implementation only when both sides
 * use the same descriptor and transaction code.
 */
package com.youku.userchannel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UserChannelAIDL extends IInterface {

    abstract class Stub extends Binder implements UserChannelAIDL {
        /**
         * Proxy writes this as the interface token and enforceInterface in onTransact checks it,
         * so a parcel carrying any other token is rejected.
         */
        private static final String DESCRIPTOR = "com.youku.userchannel.aidl.UserChannelAIDL";

        static final int TRANSACTION_setH5UserCenterEnable = IBinder.FIRST_CALL_TRANSACTION;

        private static class Proxy implements UserChannelAIDL {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void setH5UserCenterEnable(boolean status) throws RemoteException {
                // Starts at 1 and drops to 0 only for false, so true travels as 1 and false as 0.
                int statusValue = 1;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!status) {
                        statusValue = 0;
                    }
                    _data.writeInt(statusValue);
                    // Flags 0 makes the call synchronous, so it blocks until the reply arrives.
                    this.mRemote.transact(TRANSACTION_setH5UserCenterEnable, _data, _reply, 0);
                    // Rethrows on the caller's side any exception the remote side recorded in the
                    // reply in place of writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object, which is how
            // asInterface avoids a Proxy inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static UserChannelAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof UserChannelAIDL)) {
                return new Proxy(obj);
            }
            return (UserChannelAIDL) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setH5UserCenterEnable /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true.
                    setH5UserCenterEnable(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION asks for the descriptor and needs no interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void setH5UserCenterEnable(boolean status) throws RemoteException;
}
