/*
 * The account accessor sent back on success is a bare binder that only carries the
 * IAccountAccessor descriptor. Unlike the real service's accessor, it answers no getAccount call,
 * because every transaction sent to it falls to Binder's default handling.
 */
package com.google.android.gms.host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.parcel.SignInResponse;
import common.ConnectionResult;
import play.services.client.ResolveAccountResponse;

/**
 * Stand-in for the Google Play services app's sign-in service (ISignInService), served through
 * PlayServicesHost.Broker. signIn (12) answers the callbacks (8) at once: success with the host's
 * account accessor when the device holds a Google account, else SIGN_IN_REQUIRED (4).
 * saveDefaultAccount (9) and clearAccountFromSessionStore (7) are recorded in calls.
 */
public final class SignInService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInService";
    public static final String ACTION = "com.google.android.gms.signin.service.START";
    public final Context context;
    public final List<String> calls = new ArrayList<>();

    public SignInService(Context context) {
        this.context = context;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 12 && code != 9 && code != 7) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (code == 12) {
            int sessionId = data.readInt();
            IBinder callbacks = data.readStrongBinder();
            calls.add("signIn " + sessionId);
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            SignInResponse response;
            if (accounts.length == 0) {
                response = new SignInResponse(1, new ConnectionResult(4, null, null), null);
            } else {
                Binder accessor = new Binder();
                accessor.attachInterface(null, "com.google.android.gms.common.internal.IAccountAccessor");
                response = new SignInResponse(1, ConnectionResult.RESULT_SUCCESS,
                        new ResolveAccountResponse(ConnectionResult.RESULT_SUCCESS, accessor, false, false));
            }
            Parcel answer = Parcel.obtain();
            Parcel answerReply = Parcel.obtain();
            try {
                answer.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
                answer.writeInt(1);
                response.writeToParcel(answer, 0);
                callbacks.transact(8, answer, answerReply, 0);
                answerReply.readException();
            } finally {
                answer.recycle();
                answerReply.recycle();
            }
        } else if (code == 9) {
            data.readStrongBinder();
            calls.add("saveDefaultAccount " + data.readInt() + " " + (data.readInt() != 0));
        } else {
            calls.add("clearAccountFromSessionStore " + data.readInt());
        }
        reply.writeNoException();
        return true;
    }
}
