/*
 * Sends tracking packages to the server one at a time on its own background HandlerThread. The
 * constructor and sendPackage only post messages, and InternalHandler runs initInternal and then
 * sendInternal for each package in posting order on that thread, so sends never overlap.
 * sendInternal checks the network and the transporter, then encodes and sends the package.
 * requestFinished and failHandle_Next report the outcome to the package handler and ask for the
 * next package, while failHandle_Close reports a failure and closes the first package.
 */
package com.cymetec.unicloud.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cymetec.unicloud.data.GpData;
import com.cymetec.unicloud.data.Result;
import com.cymetec.unicloud.define.Server;
import com.cymetec.unicloud.define.UCTransport;

import java.lang.ref.WeakReference;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class UCRequestHandler extends HandlerThread implements IUCRequestHandler {
    private InternalHandler internalHandler;
	private static UCTransport ucTransport = null;
    private IUCPackageHandler packageHandler;
    private IUCLogger logger;

    /**
     * Both timeouts are 60000 ms, that is 60 seconds, and are applied in initInternal.
     */
    private static final int CONNECTION_TIMEOUT = 60000; // milli

	private static final int SOCKET_TIMEOUT = 60000; // milli

	/**
	 * Used only from this thread's message handling; replaced with a fresh UCFactory transporter
	 * when it is missing, not ready or reset by a response code.
	 */
	private UCTransport transporter;

    /**
     * Holds the outer object only weakly, so once it has been collected, messages are dropped.
     */
    private static final class InternalHandler extends Handler {
        private static final int SEND = 78878;
        private static final int INIT = 79979;
        private final WeakReference<UCRequestHandler> requestHandlerReference;

        protected InternalHandler(Looper looper, UCRequestHandler requestHandler) {
            super(looper);
            requestHandlerReference = new WeakReference<UCRequestHandler>(requestHandler);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            UCRequestHandler requestHandler = requestHandlerReference.get();
            if (requestHandler == null) return;
            // The message kind travels in arg1, not in what; values other than INIT and SEND are
            // ignored.
            switch (message.arg1) {
                case INIT:
                    requestHandler.initInternal();
                    break;
                case SEND:
                    UCPackage pack = (UCPackage)message.obj;
                    requestHandler.sendInternal(pack);
                    break;
            }
        }
    }

    public UCRequestHandler(IUCPackageHandler packageHandler) {
        super("UniCloud", Process.THREAD_PRIORITY_BACKGROUND); // Make all updates at background.
        // setDaemon must come before start, and start must come before getLooper, which returns
        // null for a thread that has not started.
        setDaemon(true);
        start();
        logger = UCFactory.GetLogger();
        internalHandler = new InternalHandler(getLooper(), this);
        this.packageHandler = packageHandler;
		this.transporter = UCFactory.GetTransporter();
		if (logger != null) logger.Debug("API Url: %s", UCInternalAPI.getAPIURL());
		// INIT is posted before any package can be, so it is handled first on the same queue.
		Message m = Message.obtain();
        m.arg1 = InternalHandler.INIT;
        internalHandler.sendMessage(m);
    }

    public void sendPackage(UCPackage pack) {
        Message message = Message.obtain();
        message.arg1 = InternalHandler.SEND;
        message.obj = pack;
        internalHandler.sendMessage(message);
    }

    public void initInternal() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
    }

    public void sendInternal(UCPackage pack) {
        if (UCUtils.IsNetworkAvailable(UCInternalAPI.getAppContext())) {
            // Stays true if isReady throws, so an exception there is handled the same way as a
            // transporter that is not ready.
            boolean transporterFaulty = true;
            try {
                // A missing transporter is requested now, but this package is still closed as
                // failed rather than held back.
                if (transporter == null)
                {
                    transporter = UCFactory.GetTransporter();
                    failHandle_Close(pack, "Transporter is initializing", null);
                    return;
                }
                transporterFaulty = !transporter.isReady();
            } catch (Exception e) {
				e.printStackTrace();
			}
            if (transporterFaulty) {
				// A key fetch that failed (no server, say) is tried again; the package waits.
				transporter = UCFactory.GetTransporter();
				failHandle_Close(pack, "Transporter is not ready", null);
			} else {
            	GpData tptData = UCUtils.ToTransportData(pack);

            	// The checker runs only when the current level's value is at most DEBUG's value.
            	if (UCFactory.GetLogger().GetLogLevel().getLogLevel() <= IUCLogger.LogLevel.DEBUG.getLogLevel()) {
					String checkerErrors = UCTransportDataChecker.getErrorString(tptData);
					if (checkerErrors != null && !checkerErrors.isEmpty()) {
						UCFactory.GetLogger().Assert("Transport data checker:");
						UCFactory.GetLogger().Assert(checkerErrors);
					}
				}

                UCUtils.InsertClientInfoTo(tptData, UCInternalAPI.getAppContext());

                if (logger != null) {
					logger.Debug("tptData: \n%s", new GsonBuilder().setPrettyPrinting().create().toJson(tptData));
				}

                // Any exception from encode, send or requestFinished goes to failHandle_Next,
                // which reports the failure and moves on to the next package instead of closing
                // this one; this includes a non-numeric result code.
                try {
					String encoded = transporter.encode(tptData);
                    Result result = transporter.send(encoded);
                    requestFinished(result, pack);
                } catch (Exception e) {
                    logger.Debug("TPT_REQUEST_ERROR: %s", UCInternalAPI.getAPIURL());
					failHandle_Next(pack, "Transporter request error", e);
                }
            }
        } else {
            failHandle_Close(pack, "Network unavailable", null);
        }
    }

    private void requestFinished(Result result, UCPackage pack) {
        // Integer.parseInt throws NumberFormatException on a non-numeric code, and that exception
        // reaches the catch in sendInternal.
        int responseCode = Integer.parseInt(result.getCode());
		Gson gson = new Gson();
		// The Result is serialized with Gson and then parsed into a JSONObject, so UCResponseData
		// receives both the string and the object form.
		String jsonString = gson.toJson(result);
		JSONObject json = UCUtils.ToJSONObject(jsonString);
        UCResponseData responseData = UCResponseData.fromJson(json, jsonString);

        if (200 == responseCode) {
            responseData.setWasSuccess(true);
            logger.Info(pack.getSuccessMessage());
        } else if (UCConstantsExtra.Settings.reset_status == responseCode) {
			this.transporter = UCFactory.GetTransporter(true);
			failHandle_Close(pack, "Transporter restart", null);
			return;
		}
		else
		{
            logger.Error("%s. (%s)",
				pack.getFailureMessage(), responseData.GetError());
        }

        // Only the 200 path and the plain error path reach this point; both report the result and
        // then ask for the next package.
        packageHandler.FinishedTrackingActivity(pack, responseData, json);
        packageHandler.SendNextPackage();
    }

    private void failHandle_Close(UCPackage pack, String reason, Throwable failure) {
		String failureMessage = pack.getFailureMessage();
		String errorMessage = packageHandler.GetErrorMessage();
		String reasonString = getReasonString(reason, failure);

		logger.Error("%s. (%s) %s", failureMessage, reasonString, errorMessage);

		UCResponseData responseData = UCResponseData.fromError(reasonString);

		// willRetry is true unless the package handler is set to ignore offline activities.
		responseData.setWillRetry(! packageHandler.IgnoreOfflineActivities());

		packageHandler.FinishedTrackingActivity(pack, responseData, null);
		packageHandler.CloseFirstPackage();
	}

	/**
	 * Example: ("Network unavailable", null) gives "Network unavailable"; with a throwable, a
	 * colon and the throwable's toString follow the reason.
	 */
	private String getReasonString(String reason, Throwable throwable) {
		if (throwable == null) {
			return String.format("%s", reason);
		} else {
			return String.format("%s: %s", reason, throwable);
		}
	}

	/**
	 * Unlike failHandle_Close, this sets no willRetry flag and continues with SendNextPackage
	 * instead of closing the first package.
	 */
	private void failHandle_Next(UCPackage pack, String reason, Throwable failure) {
		String failureMessage = pack.getFailureMessage();
		String reasonMessage = getReasonString(reason, failure);

		logger.Error("%s. (%s)",
			failureMessage, reasonMessage);

		UCResponseData responseData = UCResponseData.fromError(reasonMessage);

		packageHandler.FinishedTrackingActivity(pack, responseData, null);
		packageHandler.SendNextPackage();
	}
}
