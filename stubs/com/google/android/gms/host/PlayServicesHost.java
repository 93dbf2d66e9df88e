package com.google.android.gms.host;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import play.services.client.ServiceRequest;
import play.services.client.ServiceResponse;
import play.services.client.TelemetryData;

/**
 * Stand-in for the Google Play services app (package com.google.android.gms), a host these machines
 * lack: the binders its bound services hand out, for a test or run to register for the client's
 * bind intents. Broker answers IGmsServiceBroker.getService by calling the client's callback back
 * with onPostInitComplete and its service binder; TelemetryRecorder keeps what the telemetry
 * service is sent.
 */
public final class PlayServicesHost {
    public static final String PACKAGE = "com.google.android.gms";

    private PlayServicesHost() {
    }

    /** The broker binder. getService (transaction 46) is answered at once with the service binder. */
    public static final class Broker extends Binder {
        public static final String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsServiceBroker";
        public static final String CALLBACKS = "com.google.android.gms.common.internal.IGmsCallbacks";

        public final IBinder service;
        /** Requests received, in order. */
        public final List<ServiceRequest> requests = new ArrayList<>();
        /** When set, sent with the answer (onPostInitCompleteWithConnectionInfo, transaction 3). */
        public ServiceResponse response;

        public Broker(IBinder service) {
            this.service = service;
        }

        /** Serves a plain binder that carries the given interface descriptor. */
        public Broker(String serviceDescriptor) {
            Binder binder = new Binder();
            binder.attachInterface(null, serviceDescriptor);
            this.service = binder;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 46) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IBinder callbacks = data.readStrongBinder();
            if (data.readInt() != 0) {
                requests.add(ServiceRequest.CREATOR.createFromParcel(data));
            }
            Parcel answer = Parcel.obtain();
            Parcel answerReply = Parcel.obtain();
            try {
                answer.writeInterfaceToken(CALLBACKS);
                answer.writeInt(0);
                answer.writeStrongBinder(service);
                if (response != null) {
                    answer.writeInt(1);
                    response.writeToParcel(answer, 0);
                } else {
                    answer.writeInt(0);
                }
                callbacks.transact(response != null ? 3 : 1, answer, answerReply, 0);
                answerReply.readException();
            } finally {
                answer.recycle();
                answerReply.recycle();
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    /** The telemetry service binder: records every batch logged to it (one-way transaction 1). */
    public static final class TelemetryRecorder extends Binder {
        public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

        public final List<TelemetryData> logged = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (data.readInt() != 0) {
                logged.add(TelemetryData.CREATOR.createFromParcel(data));
            }
            return true;
        }
    }
}
