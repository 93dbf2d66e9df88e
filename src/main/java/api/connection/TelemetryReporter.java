/*
 * Completion listener that turns a finished API task into a MethodInvocation record and posts it
 * to the GoogleApiManager's handler as message 18. Reporting is skipped when it is off, when the
 * root configuration is disabled, or when the api key has no BaseClient-backed ApiManager. Batch
 * settings start from defaults and are replaced by the root configuration. A connected client's
 * own configuration can then veto the report or change the batch size and timing. The task outcome
 * becomes a status code and error code pair, and timing is filled in only when enabled.
 */
package api.connection;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import common.ConnectionResult;
import play.services.client.BaseClient;
import play.services.client.ServiceResponse;
import service.ConnectionTelemetryConfiguration;
import service.MethodInvocation;
import service.RootTelemetryConfigManager;
import service.RootTelemetryConfiguration;
import tasks.OnCompleteListener;
import tasks.Task;

public final class TelemetryReporter<T> implements OnCompleteListener<T> {

    /**
     * Captured when the call began. Wall-clock start goes into the record, and elapsed realtime
     * measures latency.
     */
    public final int methodKey;
    public final long startTimeMillis;
    public final long startElapsedRealtime;

    public final GoogleApiManager client;
    public final ApiKey<?> apiKeyClient;

    public TelemetryReporter(GoogleApiManager client, int methodKey, ApiKey apiKeyClient, long
        startTimeMillis, long startElapsedRealtime) {
        this.client = client;
        this.methodKey = methodKey;
        this.apiKeyClient = apiKeyClient;
        this.startTimeMillis = startTimeMillis;
        this.startElapsedRealtime = startElapsedRealtime;
    }

    /**
     * Returns the client's {@link ConnectionTelemetryConfiguration} if it is enabled, applies to
     * the given API id and the request count is below its maxMethodInvocationsLogged; otherwise
     * null.
     */
    public static ConnectionTelemetryConfiguration findTelemetryConfig(
        ApiManager<?> apiClientImpl, BaseClient<?> baseClient, int apiId) {
        // A missing service response or missing configuration means the client has no
        // configuration of its own.
        ServiceResponse telemetry = baseClient.serviceResponse;
        ConnectionTelemetryConfiguration config =
            telemetry == null ? null : telemetry.telemetryConfiguration;

        if (config == null) {
            return null;
        }

        if (!config.enabled) {
            // Only used when explicitly enabled.
            return null;
        }

        boolean apiIncludedInAllowList = false;
        int[] allowList = config.allowlist;

        // When an allowlist is present it decides alone, and the denylist is consulted only
        // without one. Example: allowlist {5, 7} with apiId 6 returns null, and no allowlist with
        // denylist {6} also returns null.
        if (allowList != null) {
            for (int apiArrayIndex : allowList) {
                if (apiArrayIndex == apiId) {
                    apiIncludedInAllowList = true;
                    break;
                }
            }
            if (!apiIncludedInAllowList) {
                return null;
            }
        } else {
            int[] denyList = config.denylist;
            if (denyList != null) {
                boolean apiIncludedInDenyList = false;
                for (int apiArrayIndex : denyList) {
                    if (apiArrayIndex == apiId) {
                        apiIncludedInDenyList = true;
                        break;
                    }
                }

                if (apiIncludedInDenyList) {
                    return null;
                }
            }
        }

        // Sampled only while the client's request count is below maxMethodInvocationsLogged, so 0
        // never samples.
        if (apiClientImpl.telemetryRequests < config.maxMethodInvocationsLogged) {
            return config;
        }

        return null;
    }

    @Override
    public final void onComplete(Task task) {
        // Nothing is built or posted while the manager has reporting turned off.
        if (!client.isReportingEnabled()) {
            return;
        }
        RootTelemetryConfiguration config =
            RootTelemetryConfigManager.getInstance().config;
        // A null root configuration keeps the defaults; only an explicitly disabled one stops
        // reporting.
        if (config != null && !config.enabled) {
            return;
        }
        // The ApiManager is looked up by this reporter's api key. Only a BaseClient carries the
        // client version and service response used below.
        ApiManager<?> apiClientImpl = (ApiManager<?>) client.apiClients
            .get(apiKeyClient);
        if (apiClientImpl == null) {
            return;
        }
        if (!(apiClientImpl.client instanceof BaseClient)) {
            return;
        }

        BaseClient baseClient = (BaseClient) apiClientImpl.client;

        // Timing is sent only for a positive start time, and a configuration present can turn it
        // off further.
        boolean aggregatedTimingEnabled = startTimeMillis > 0;
        int telemetryConfigVersion = 0;
        int prodId = 0;
        // Defaults used when there is no root configuration: batches of at most 100 invocations,
        // sent every 5000 ms.
        int maxMethodInvocationsInBatch = 100;
        int batchPeriodMillis = 5000;
        int clientVersion = baseClient.clientVersion;

        if (config != null) {
            // The &= keeps timing off when the start time was not positive, even if the root
            // configuration sends timing.
            aggregatedTimingEnabled &= config.sendTiming;
            batchPeriodMillis = config.batchPeriodMillis;
            maxMethodInvocationsInBatch = config.maxMethodInvocationsInBatch;
            telemetryConfigVersion = config.version;

            // A client with its own telemetry configuration overrides the root values.
            boolean canOverride = baseClient
                .serviceResponse != null && !baseClient.isConnecting();
            // The override applies only when the client has a service response and is not in the
            // middle of connecting.
            if (canOverride) {
                // methodKey is passed as the apiId checked against the allow and deny lists.
                ConnectionTelemetryConfiguration updatedConfig =
                    findTelemetryConfig(apiClientImpl, baseClient, methodKey);
                // A null result means the client filtered this API out or has logged its
                // maxMethodInvocationsLogged, so nothing is reported.
                if (updatedConfig == null) {
                    // no sampling for this client.
                    return;
                }

                aggregatedTimingEnabled =
                    updatedConfig.sendTiming
                        && startTimeMillis > 0;
                // The batch size becomes the client's maxMethodInvocationsLogged, while the batch
                // period keeps the root value.
                maxMethodInvocationsInBatch = updatedConfig.maxMethodInvocationsLogged;
            }
        }

        int code;
        // Outcome codes: success gives 0 and 0, and cancellation gives 100 and -1. An ApiException
        // gives its status code plus its connection result's error code, or -1 without a
        // connection result. Any other failure gives 101 and -1.
        if (task.isSuccessful()) {
            code = 0;
            prodId = 0;
        } else if (task.canceled) {
            code = 100;
            prodId = -1;
        } else {
            Exception e = task.getException();
            if (e instanceof ApiException) {
                Status status = ((ApiException) e).status;
                code = status.statusCode;
                ConnectionResult connectionResult = status.connectionResult;
                prodId =
                    connectionResult == null
                        ? -1 : connectionResult.errorCode;
            } else {
                code = 101;
                prodId = -1;
            }
        }

        long startMillis;
        long wallTimeMillis;
        int latencyMillis = -1;
        if (aggregatedTimingEnabled) {
            startMillis = startTimeMillis;
            wallTimeMillis = System.currentTimeMillis();
            // Latency comes from elapsed realtime, so wall-clock changes do not distort it, and
            // the long difference is cast to int. Example: a start of 1000 and a current value of
            // 1250 give 250 ms.
            latencyMillis = (int) (SystemClock.elapsedRealtime() - startElapsedRealtime);
        } else {
            // Without timing, start and end are 0 and latency stays -1.
            startMillis = 0L;
            wallTimeMillis = 0L;
        }
        MethodInvocation methodInvocation =
            new MethodInvocation(
                methodKey,
                code,
                prodId,
                startMillis,
                wallTimeMillis,
                null,
                null,
                clientVersion,
                latencyMillis);
        Handler handler = client.handler;
        // The record is handed to the manager's handler rather than sent here, along with the
        // batch settings chosen above.
        handler.sendMessage(
            handler.obtainMessage(
                18, new MetricsMessage(methodInvocation, telemetryConfigVersion, batchPeriodMillis,
                    maxMethodInvocationsInBatch)));
    }
}
