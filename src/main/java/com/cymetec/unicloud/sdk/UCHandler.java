/*
 * Runs a tracking session on a low-priority daemon HandlerThread. The public methods wrap their
 * work in Messages, and SessionHandler dispatches each one by its arg1 code to the matching
 * private *Internal method, so init, resume, pause and event work run one at a time in posting
 * order. Each constructor posts init first, so it runs before any later call. Init takes the game
 * ID from a constructor argument or from manifest meta-data, gathers device identifiers, creates
 * packageHandler and loads the saved UCState. Resume and pause compare the time since
 * ucState.lastActivity with the session intervals. Each tracked call queues a UCPackage and writes
 * ucState to the private file UniCloudStateIO.
 */
package com.cymetec.unicloud.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UCHandler extends HandlerThread {
    /**
     * Runs on the UCHandler thread's looper, so every case below executes serially on that one
     * background thread.
     */
    private final static class SessionHandler extends Handler {
        /**
         * Message codes travel in arg1, not in what; a payload, when a case needs one, travels in
         * obj.
         */
        static final int INIT_BUNDLE = 10000;
        static final int INIT_PRESET = 10001;
        static final int RESUME = 10010;
        static final int PAUSE = 10020;
        static final int EVENT = 10030;
        static final int REVENUE = 10040;
        static final int ENABLE_INTERNAL = 10050;
        static final int PREPAUSE = 10060;

        /**
         * Held weakly; once the UCHandler has been collected, incoming messages are dropped by the
         * null check below.
         */
        private final WeakReference<UCHandler> handlerReference;

        protected SessionHandler(Looper looper, UCHandler unicloudHandler) {
            super(looper);
            this.handlerReference = new WeakReference<>(unicloudHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            UCHandler unicloudHandler = handlerReference.get();
            if (unicloudHandler == null) return;

            switch (msg.arg1) {
                case INIT_BUNDLE:
                    unicloudHandler.initInternal(true, null);
                    break;
                case INIT_PRESET:
                    String appToken = (String) msg.obj;
                    unicloudHandler.initInternal(false, appToken);
                    break;
                case RESUME:
                    unicloudHandler.resumeInternal(false);
                    break;
                case PAUSE:
                    unicloudHandler.pauseInternal(false);
                    break;
                case EVENT:
                    UCPackageBuilder builder = (UCPackageBuilder) msg.obj;
                    unicloudHandler.trackEventInternal(builder);
                    break;
                case REVENUE:
                    builder = (UCPackageBuilder) msg.obj;
                    unicloudHandler.trackRevenueInternal(builder);
                    break;
                case ENABLE_INTERNAL:
                    // The obj is unboxed here, so SetEnabled must always put a Boolean in it.
                    boolean enable = (Boolean)msg.obj;
                    unicloudHandler.enableInternal(enable);
                    break;
                case PREPAUSE:
                    builder = (UCPackageBuilder) msg.obj;
                    unicloudHandler.prePauseInternal(builder);
                    break;
            }
        }
    }

    /**
     * Static, so it is shared by every UCHandler; startTimer shuts down whichever executor is
     * stored here before replacing it.
     */
    private static ScheduledExecutorService timer;
    private SessionHandler sessionHandler;

    private IUCLogger logger;
    private Context appContext;

    /**
     * Stays null until loadUniCloudState finds a saved state or the first resume creates one; a
     * null here makes resumeInternal start a first session.
     */
    private UCState ucState;
    private UCOnFinishedListener onFinishedListener;

    private IUCPackageHandler packageHandler;

    private String clientSdk;
    private String appToken;
    private String macSha1;
    private String macShortMd5;
    private String androidID;
    private String fbAttributionID;
    private String userAgent;
    private String environment;
    private boolean ignoreOfflineActivities;
    /**
     * Written on the caller's thread and read on the handler thread, hence volatile.
     */
    private volatile boolean enabled = false;
    private volatile boolean isResumed = false;
    /**
     * Millisecond timestamps; activateTime is reset on each real resume, and both are passed to
     * the game_time package built on pause.
     */
    private long activateTime = -1;
    private long deactivateTime = -1;
    /**
     * Sent with the next session package, then set to null, so only one session carries these
     * parameters.
     */
    private Map<String,String> launchParams = null;

    /**
     * Static but assigned per instance from UCFactory in initializeHandler, so the most recently
     * built handler sets them for all instances.
     */
    private static long TIMER_INTERVAL;
    private static long SESSION_INTERVAL;
    private static long SUBSESSION_INTERVAL;

    /**
     * The environment and appToken are stored before the INIT_PRESET message is sent; initInternal
     * then validates the environment and either keeps the token or clears it.
     */
    public UCHandler(Activity context, String appToken, String environment, String logLevel, Map<String, String> arguments) {
        super("UniCloud", Thread.MIN_PRIORITY);

        initializeHandler(context);

        this.appToken = appToken;
        this.environment = environment;
        logger.SetLogLevelString(logLevel);
        this.launchParams = arguments;

        Message initMessage = Message.obtain();
        initMessage.arg1 = SessionHandler.INIT_PRESET;
        initMessage.obj = appToken;
        sessionHandler.sendMessage(initMessage);
    }

    /**
     * The game ID, environment, offline flag and log level all come from manifest meta-data read
     * later on the handler thread.
     */
    public UCHandler(Activity context, Map<String, String> arguments) {
        super("UniCloud", Thread.MIN_PRIORITY);
        initializeHandler(context);

        Message initMessage = Message.obtain();
        initMessage.arg1 = SessionHandler.INIT_BUNDLE;
        this.launchParams = arguments;
        sessionHandler.sendMessage(initMessage);
    }

    /**
     * Both flags change at once on the caller's thread; the later resume or pause runs on the
     * handler thread with calledByEnable set to true.
     */
    public void SetEnabled(boolean enabled) {
        this.enabled = enabled;
        // Writing ucState.enabled before the message is sent lets resumeInternal pass its disabled
        // check when enabling.
        if(checkUniCloudState(ucState)) {
            ucState.enabled = enabled;
        }

        Message enableMessage = Message.obtain();
        enableMessage.arg1 = SessionHandler.ENABLE_INTERNAL;
        enableMessage.obj = enabled;
        sessionHandler.sendMessage(enableMessage);

    }

    /**
     * The saved state's flag takes priority; the field is used only before any state exists, and
     * in that case a "state missing" error is also logged.
     */
    public Boolean IsEnabled() {
        if(checkUniCloudState(ucState)) {
            return ucState.enabled;
        } else {
            return enabled;
        }
    }

    public void SetOnFinishedListener(UCOnFinishedListener listener) {
        this.onFinishedListener = listener;
    }

    /**
     * isResumed is set immediately, so a pause still waiting on the handler thread sees it and
     * skips its PAUSE message.
     */
    public void OnResume() {
        isResumed = true;
        Message message = Message.obtain();
        message.arg1 = SessionHandler.RESUME;
        sessionHandler.sendMessage(message);
    }

    /**
     * Pausing is split in two steps: PREPAUSE queues a game_time package covering activateTime to
     * now, then posts PAUSE only if no resume has arrived since.
     */
    public void OnPause(Map<String, String> parameters) {
        isResumed = false;

        UCPackageBuilder packageBuilder = new UCPackageBuilder(appContext);
        packageBuilder.SetEventToken("game_time");
        packageBuilder.SetParameters(parameters);

        Message message = Message.obtain();
        message.arg1 = SessionHandler.PREPAUSE;
        message.obj = packageBuilder;
        sessionHandler.sendMessage(message);


    }

    /**
     * The builder is filled on the caller's thread but validated and sent on the handler thread by
     * trackEventInternal.
     */
    public void TrackEvent(String eventToken, Map<String, String> parameters) {
        UCPackageBuilder packageBuilder = new UCPackageBuilder(appContext);
        packageBuilder.SetEventToken(eventToken);
        packageBuilder.SetParameters(parameters);

        Message message = Message.obtain();
        message.arg1 = SessionHandler.EVENT;
        message.obj = packageBuilder;
        sessionHandler.sendMessage(message);
    }

    /**
     * Same as TrackEvent, but the builder carries the amount and is checked with
     * IsValidForRevenue.
     */
    public void TrackRevenue(double amount, String eventToken, Map<String, String> parameters) {
        UCPackageBuilder packageBuilder = new UCPackageBuilder(appContext);
        packageBuilder.SetRevenue(amount);
        packageBuilder.SetEventToken(eventToken);
        packageBuilder.SetParameters(parameters);

        Message message = Message.obtain();
        message.arg1 = SessionHandler.REVENUE;
        message.obj = packageBuilder;
        sessionHandler.sendMessage(message);
    }

    /**
     * Does nothing without a listener; otherwise the delegate and launchIntent run on the app's
     * main thread, not the handler thread.
     */
    public void FinishTrackingActivity(final UCResponseData responseData, final String intentInfo) {

        if (onFinishedListener == null) return;

        //Send OnFinishTracking function in MainThread.
        Handler mainHandler = new Handler(appContext.getMainLooper());
        final Runnable onFinishedTask = new Runnable() {
            @Override
            public void run() {
                // A NullPointerException thrown by the listener is logged instead of crashing the
                // main thread.
                try {
                    runDelegate(responseData);
                    launchIntent(intentInfo);
                } catch (NullPointerException exception) {
                    logger.Error("OnFinishTracking failed: %s", exception);
                }
            }
        };
        mainHandler.post(onFinishedTask);
    }

    /**
     * The order matters: start must come before getLooper, because getLooper waits for the started
     * thread to prepare its looper and SessionHandler needs it.
     */
    void initializeHandler(Activity context)
    {
        // As a daemon thread it does not keep the process alive.
        this.setDaemon(true);
        this.start();
        this.logger = UCFactory.GetLogger();
        this.appContext = context.getApplicationContext();

        this.TIMER_INTERVAL = UCFactory.GetTimerInterval();
        this.SESSION_INTERVAL = UCFactory.GetSessionInterval();
        this.SUBSESSION_INTERVAL = UCFactory.GetSubsessionInterval();

        // Any Message sent before this line would fail, so the constructors send their init
        // message only after this method returns.
        this.sessionHandler = new SessionHandler(getLooper(), this);

        this.clientSdk = "SP5 5.3.2";
        this.enabled = true;
        this.activateTime = System.currentTimeMillis();
    }

    /**
     * Runs first on the handler thread; every later internal call depends on appToken and
     * packageHandler being set here.
     */
    private void initInternal(boolean bundleCall, String gameID)
    {
        if (bundleCall) {
            gameID = processApplicationBundle();
        } else {
            // The preset path re-checks the environment the constructor stored, replacing null
            // with "unknown" and unrecognised values with "malformed".
            this.setEnvironment(this.environment);
        }

        // On failure appToken is cleared, also the one the preset constructor set, so later calls
        // fail their own null checks while packageHandler stays unset.
        if (!canInit(gameID)) {
            this.appToken = null;
            return;
        }

        this.appToken = gameID;
        this.androidID = UCUtils.GetAndroidId(this.appContext);
        this.fbAttributionID = UCUtils.getFBAttributionId(this.appContext);
        this.userAgent = UCUtils.getUserAgent(this.appContext);

        // The advertising ID is only checked and logged; it is not stored.
        String adId = UCUtils.GetPlayAdId(this.appContext);
        if (null == adId)
        {
            this.logger.Info("Getting Google Play Services Advertising ID failed");
        }

        // The MAC hashes are filled only when Google Play Services is available; otherwise both
        // stay null in every package.
        if (UCUtils.IsGooglePlayServicesAvailable(this.appContext))
        {
            String macAddress = UCUtils.GetMacAddress(this.appContext);

            this.macSha1 = UCUtils.GetMacSha1(macAddress);
            this.macShortMd5 = UCUtils.GetMacShortMd5(macAddress);

        }


        // packageHandler must exist before loadUniCloudState runs, since later resumes use both
        // together.
        this.packageHandler = UCFactory.GetPackageHandler(this, this.appContext, this.ignoreOfflineActivities);
        loadUniCloudState();
    }

    /**
     * Passes calledByEnable as true, so the resume or pause skips activateTime updates, the
     * onResume event and the wait for an empty queue.
     */
    public void enableInternal(boolean enabled) {
        if (enabled) {
            this.resumeInternal(true);
        } else {
            this.pauseInternal(true);
        }
    }

    /**
     * Example: lastActivity 100000 and now 160000 give lastInterval 60000; below SESSION_INTERVAL
     * but above SUBSESSION_INTERVAL, this counts a subsession and adds 60000 to sessionLength.
     */
    private void resumeInternal(boolean calledByEnable) {
        if (!this.checkGameIDNotNull(this.appToken)) return;
        // A state that was disabled earlier blocks resuming; a missing state does not, and it
        // leads to a first session.
        if (null != this.ucState && !this.ucState.enabled) return;

        // 繼續發送資料
        this.packageHandler.ResumeSending();

        // 開啟TIMER
        this.startTimer();

        long now = System.currentTimeMillis();

        // No saved state exists, so the first session package is sent before the state is saved
        // for the first time.
        if (null == this.ucState) {
            // ***** First Session **************************************************
            this.ucState = new UCState();
            this.ucState.sessionCount = 1;
            this.ucState.createdAt = now;
            this.sendSessionPackage(this.launchParams);
            // Cleared after the first session package so later sessions send no launch parameters.
            this.launchParams = null;
            this.ucState.resetSessionAttributes(now);
            this.ucState.enabled = this.enabled;

            // 存入檔案裡
            this.saveUniCloudState();
            this.logger.Info("First session");

            if(!calledByEnable) {
                this.activateTime = now;
            }
        } else {
            // A negative gap means the clock moved backwards; lastActivity is reset without
            // counting a new session.
            long lastInterval = now - this.ucState.lastActivity;
            if (lastInterval < 0L) {
                //檢查時間錯誤
                this.logger.Error("Time error");
                this.ucState.lastActivity = now;

                // 存入檔案
                this.saveUniCloudState();

                // The onResume event goes through trackEventInternal, so it is subject to the same
                // enabled and validity checks.
                if(!calledByEnable) {
                    this.sendOnResumePackage();
                }

            } else if (lastInterval > SESSION_INTERVAL) {
                // ***** New Session ****************************************************
                this.ucState.sessionCount += 1;
                this.ucState.createdAt = now;
                this.ucState.lastInterval = lastInterval;
                this.sendSessionPackage(this.launchParams);
                this.launchParams = null;
                this.ucState.resetSessionAttributes(now);

                // 存入檔案
                this.saveUniCloudState();
                this.logger.Debug("Session %d", new Object[] { this.ucState.sessionCount });

                if(!calledByEnable) {
                    this.activateTime = now;
                }

            } else {
                // ***** Same Session **************************************************
                if (lastInterval > SUBSESSION_INTERVAL) {
                    this.ucState.subsessionCount += 1;
                    this.logger.Info("Started subsession %d of session %d", new Object[] { this.ucState.subsessionCount, this.ucState.sessionCount });
                }

                this.ucState.sessionLength += lastInterval;
                this.ucState.lastActivity = now;

                // 存入檔案
                this.saveUniCloudState();

                if(!calledByEnable) {
                    this.activateTime = now;
                }

            }
        }
    }

    /**
     * deactivateTime is recorded before the checks, but any early return here also skips the PAUSE
     * message at the end.
     */
    private void prePauseInternal(UCPackageBuilder ucPackageBuilder)
    {
        long now = System.currentTimeMillis();
        this.deactivateTime = now;

        if (!checkGameIDNotNull(this.appToken)) return;
        if (!canTrackEvent(ucPackageBuilder)) return;
        if (!ucState.enabled) return;

        this.ucState.createdAt = now;
        this.ucState.eventCount += 1;

        updateUniCloudState(now);

        insertGeneralAttributes(ucPackageBuilder);

        this.ucState.insertEventAttributes(ucPackageBuilder);

        // The package spans activateTime to deactivateTime, the foreground period since the last
        // real resume.
        UCPackage uniCloudPackage = ucPackageBuilder.BuildActiveTimePackage(this.activateTime, this.deactivateTime);

        this.packageHandler.AddPackage(uniCloudPackage);
        this.packageHandler.SendFirstPackage();

        // 存入檔案裡
        this.saveUniCloudState();

        this.logger.Debug("Event %d", new Object[] { this.ucState.eventCount });

        // Runs after the game_time package is queued, so the following pause waits for it to be
        // sent.
        runPauseInternal();
    }

    private void runPauseInternal()
    {
        // A resume that arrived after OnPause cancels the pause.
        if (this.isResumed) return;

        Message message = Message.obtain();
        message.arg1 = SessionHandler.PAUSE;
        this.sessionHandler.sendMessage(message);
    }

    /**
     * A normal pause keeps reposting itself through runPauseInternal until the package queue is
     * empty or a resume intervenes; an enable-driven pause stops at once.
     */
    private void pauseInternal(boolean calledByEnable) {

        if (!this.checkGameIDNotNull(this.appToken))
        {
            return;
        }

        // 其他功能沒執行完，先緩一下
        if ((!calledByEnable) && (!this.packageHandler.IsEmpty()))
        {
            runPauseInternal();
        }
        else
        {
            // 暫停發送資料
            this.packageHandler.PauseSending();

            this.stopTimer();
            long now = System.currentTimeMillis();
            this.updateUniCloudState(now);

            // 儲存檔案
            this.saveUniCloudState();
        }
    }

    /**
     * The state is counted and updated before its attributes are written into the builder, and
     * saved only after the package is queued.
     */
    private void trackEventInternal(UCPackageBuilder ucPackageBuilder) {

        if (!canTrackEvent(ucPackageBuilder)) return;

        if (!ucState.enabled) return;

        // 取得現在時間
        long now = System.currentTimeMillis();
        this.ucState.createdAt = now;
        this.ucState.eventCount += 1;
        this.updateUniCloudState(now);
        insertGeneralAttributes(ucPackageBuilder);
        this.ucState.insertEventAttributes(ucPackageBuilder);

        UCPackage uniCloudPackage = ucPackageBuilder.BuildEventPackage();
        packageHandler.AddPackage(uniCloudPackage);
        packageHandler.SendFirstPackage();

        // 將資料儲存到檔案
        saveUniCloudState();

        this.logger.Debug("Event %d", new Object[]{this.ucState.eventCount});
    }

    /**
     * Mirrors trackEventInternal but validates the amount and builds a revenue package; it shares
     * eventCount with ordinary events.
     */
    private void trackRevenueInternal(UCPackageBuilder ucPackageBuilder) {

        if (!canTrackRevenue(ucPackageBuilder)) return;

        if (!ucState.enabled) return;

        long now = System.currentTimeMillis();
        this.ucState.createdAt = now;
        this.ucState.eventCount += 1;
        this.updateUniCloudState(now);
        insertGeneralAttributes(ucPackageBuilder);
        ucState.insertEventAttributes(ucPackageBuilder);

        UCPackage uniCloudPackage = ucPackageBuilder.BuildRevenuePackage();
        this.packageHandler.AddPackage(uniCloudPackage);
        this.packageHandler.SendFirstPackage();


        saveUniCloudState();
        this.logger.Debug("Event %d [revenue]", new Object[]{this.ucState.eventCount});
    }

    /**
     * The first tick comes 1000 ms after scheduling, and each later one comes TIMER_INTERVAL ms
     * after the previous one finishes.
     */
    private void startTimer() {
        if (timer != null) {
            // 停止計數器
            stopTimer();
        }
        // A fresh executor is needed because one that has been shut down cannot be reused.
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Handled on the handler thread, one at a time with the session and event work.
                sessionHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        timerFired();
                    }
                });
            }
        }, 1000L, TIMER_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdown stops future ticks; if no timer has been created yet, the null is caught and
     * logged.
     */
    private void stopTimer() {
        try {
            timer.shutdown();
        } catch (NullPointerException e) {
            this.logger.Error("No timer found");
        }
    }

    /**
     * A null state still lets the queue be flushed; the update then logs the missing state and
     * returns.
     */
    private void timerFired() {
        if (this.ucState == null || this.ucState.enabled) {
            // 繼續發送
            this.packageHandler.SendFirstPackage();

            // 更新State
            long now = System.currentTimeMillis();
            this.updateUniCloudState(now);

            // 儲存檔案
            this.saveUniCloudState();
        }
    }

    /**
     * Each session package carries the general attributes, the install referrer, the given
     * parameters and the current session counters.
     */
    private void sendSessionPackage(Map<String,String> callbackParameters) {

        // 產生封包內容
        UCPackageBuilder sessionBuilder = new UCPackageBuilder(appContext);

        // 帶入基本參數
        insertGeneralAttributes(sessionBuilder);

        // referrer相關參數
        insertReferrer(sessionBuilder);

        // 參數
        sessionBuilder.SetParameters(callbackParameters);

        // 增加Session資訊
        ucState.insertSessionAttributes(sessionBuilder);

        UCPackage sessionPackage = sessionBuilder.BuildSessionPackage();

        packageHandler.AddPackage(sessionPackage);

        packageHandler.SendFirstPackage();
    }

    /**
     * Reuses the event path so the resume counts as an event and is saved with the state.
     */
    private void sendOnResumePackage() {
        UCPackageBuilder resumeBuilder = new UCPackageBuilder(appContext);
        resumeBuilder.SetEventToken("onResume");
        trackEventInternal(resumeBuilder);
    }

    /**
     * Nulls pass straight through, for example the MAC hashes when Play Services was unavailable
     * at init.
     */
    private void insertGeneralAttributes(UCPackageBuilder ucPackageBuilder) {
        ucPackageBuilder.SetGameID(appToken);
        ucPackageBuilder.SetMacShortMd5(macShortMd5);
        ucPackageBuilder.SetMacSha1(macSha1);
        ucPackageBuilder.SetAndroidID(androidID);
        ucPackageBuilder.SetFbAttributionID(fbAttributionID);
        ucPackageBuilder.SetUserAgent(userAgent);
        ucPackageBuilder.SetClientSDK(clientSdk);
        ucPackageBuilder.SetEnvironment(environment);
    }

    private void insertReferrer(UCPackageBuilder ucPackageBuilder) {
        ucPackageBuilder.SetReferrer(UCBank.getReferrer(appContext));
    }

    /**
     * Logs an error on every null it sees, so the callers that use this as a guard also log.
     */
    private boolean checkUniCloudState(UCState stateIO) {
        boolean stateOK = true;
        if (stateIO == null) {
            logger.Error("UniCloud state missing.");
            stateOK=false;
        }
        return stateOK;
    }

    /**
     * Example: lastActivity 100000 and now 130000 add 30000 to both sessionLength and timeSpent; a
     * gap above SESSION_INTERVAL changes nothing, leaving the next resume to start a new session.
     */
    private void updateUniCloudState(long now) {
        if (!checkUniCloudState(this.ucState))
        {
            return;
        }

        long lastInterval = now - this.ucState.lastActivity;
        if (lastInterval < 0L)
        {
            this.logger.Error("Time error");
            this.ucState.lastActivity = now;
            return;
        }

        // lastActivity is not advanced here, so the long gap stays visible to resumeInternal.
        if (lastInterval > SESSION_INTERVAL)
        {
            return;
        }

        this.ucState.sessionLength += lastInterval;
        this.ucState.timeSpent += lastInterval;
        this.ucState.lastActivity = now;
    }

    /**
     * Overwrites the whole file with the serialized state; failures are logged, never thrown to
     * the caller.
     */
    private void saveUniCloudState() {
        try {
            // The file name must match the one loadUCStateInternal reads.
            FileOutputStream outputStream = this.appContext.openFileOutput("UniCloudStateIO", Context.MODE_PRIVATE);
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            ObjectOutputStream out = new ObjectOutputStream(bos);

            try {
                out.writeObject(this.ucState);
                this.logger.Debug("Save UniCloud state: %s", new Object[]{this.ucState});
            } catch (NotSerializableException e) {
                this.logger.Error("Unable to serialize UniCloud state");
            } finally {
                // Closing the object stream also flushes the buffered bytes to the file.
                out.close();
            }

        } catch (Exception e) {
            this.logger.Error("Fail saving UniCloud state: %s", new Object[]{e});
        }
    }

    private void loadUniCloudState()
    {
        // Older state format first, then the current state file
        this.ucState = loadUCStateInternalBC();

        // The current file is read only when the older format gave nothing.
        if (this.ucState == null) {
            this.ucState = loadUCStateInternal();
        }

        if (this.ucState != null) {
            this.logger.Debug("Load UniCloud state: %s  uuid: %s", new Object[] { this.ucState, this.ucState.uuid });
        }
    }

    private UCState loadUCStateInternalBC() {
        return UCBackComp.loadUCStateInternalBC(this.appContext);
    }

    private UCState loadUCStateInternal() {
        return (UCState) UCFileUtils.loadUCStateInternalT(this.appContext, "UniCloudStateIO");
    }

    /**
     * A null responseData is ignored, so the listener never receives null.
     */
    private void runDelegate(UCResponseData responseData) {
        if (this.onFinishedListener == null || responseData == null) return;
        this.onFinishedListener.OnFinishTracking(responseData);
    }

    private void launchIntent(String intentInfo) {
    }


    /**
     * Returns null when the meta-data cannot be read; initInternal then fails its null check and
     * clears appToken.
     */
    private String processApplicationBundle() {
        Bundle bundle = this.getAppBundle();
        if (bundle == null) {
            return null;
        } else {
            String gameID = bundle.getString("UniCloudGameID");
            this.setEnvironment(bundle.getString("UniCloudEnvironment"));
            // A missing key reads as false, so offline activities are kept unless the flag is set.
            this.setIgnoreOfflineActivities(bundle.getBoolean("UniCloudDropOffline"));
            this.logger.SetLogLevelString(bundle.getString("UniCloudLogLevel"));
            return gameID;
        }
    }

    public void setIgnoreOfflineActivities(boolean ignoreOfflineActivities) {
        this.ignoreOfflineActivities = ignoreOfflineActivities;
        if (this.ignoreOfflineActivities) {
            this.logger.Info("Offline activities will be ignore.");
        }
    }

    /**
     * Reads the application's manifest meta-data, which is only filled when GET_META_DATA is
     * requested.
     */
    private Bundle getAppBundle() {
        try {

            String packageName = this.appContext.getPackageName();
            ApplicationInfo appInfo = this.appContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            this.logger.Error("ApplicationInfo not found");
            return null;
        } catch (Exception e) {
            this.logger.Error("Failed to get ApplicationBundle (%s)", new Object[] { e });
            return null;
        }
    }

    /**
     * The match ignores case and keeps the caller's spelling; "Sandbox" is stored as given, while
     * "staging" becomes "malformed" and the logger drops to ASSERT.
     */
    private void setEnvironment(String environment) {
        this.environment = environment;
        if (this.environment == null) {
            this.logger.Assert("Missiong environment");
            this.logger.SetLogLevel(IUCLogger.LogLevel.ASSERT);
            this.environment = "unknown";
        } else if ("sandbox".equalsIgnoreCase(this.environment)) {
            this.logger.Assert("SANDBOX MODE");
        } else if ("production".equalsIgnoreCase(this.environment)) {
            this.logger.Assert("PRODUCTION MODE");
        } else {
            this.logger.Assert("Malformed environment '%s'", new Object[] { this.environment });
            this.logger.SetLogLevel(IUCLogger.LogLevel.ASSERT);
            this.environment = "malformed";
        }
    }

    /**
     * Short-circuits left to right, so only the first failing check logs.
     */
    private boolean canInit(String gameID) {
        return checkGameIDNotNull(gameID) && checkAppTokenLength(gameID) && checkContext(this.appContext) && checkPermissions(this.appContext);
    }

    /**
     * The state must exist, because the callers read ucState.enabled right after this returns
     * true.
     */
    private boolean canTrackEvent(UCPackageBuilder builder) {
        return checkGameIDNotNull(this.appToken) && checkUniCloudState(this.ucState) && builder.IsValidForEvent();
    }

    private boolean canTrackRevenue(UCPackageBuilder builder) {
        return checkGameIDNotNull(this.appToken) && checkUniCloudState(this.ucState) && builder.IsValidForRevenue();
    }

    private boolean checkGameIDNotNull(String gameID) {
        boolean gameIDOK = true;
        if (gameID == null) {
            logger.Error("Missing App Token.");
            gameIDOK = false;
        }
        return gameIDOK;
    }

    private boolean checkAppTokenLength(String gameID) {
        return true;
    }

    private boolean checkContext(Context context) {
        boolean contextOK = true;
        if (context == null) {
            this.logger.Error("Missing context");
            contextOK = false;
        }

        return contextOK;
    }

    /**
     * Only the INTERNET permission is checked.
     */
    private boolean checkPermissions(Context context) {
        boolean hasPermissions = true;
        if (!checkPermission(context, "android.permission.INTERNET")) {
            this.logger.Error("Mission permission: INTERNET");
            hasPermissions = false;
        }
        return hasPermissions;
    }

    /**
     * Also true when the calling process holds the permission, not only this app.
     */
    private static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    String getAppToken() {
        return this.appToken;
    }

    Context getAppContext() {
        return this.appContext;
    }

}
