/*
 * Shows a reward-video ad card and manages it from playback through to the end card, landing page
 * or close. bindAd stores the ad, reads its playback settings and calls bindVirtualView, which
 * finds the named virtual views, wires the player and starts it through initLandingPage. From then
 * on, videoCallback drives the state: it updates the countdown, grants the reward once, detects
 * stalled playback and switches to the tip or countdown, and when playback finishes handleRedirect
 * picks the end card, landing page or skip view. Clicks from virtual-view events, dialog click
 * areas and the control view all go through ClickHandler and the ReportUtil and MonitorReporter
 * reports, keyed by startTime.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdIcon;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPlayItem;
import com.vivo.ad.model.AdRatingInfo;
import com.vivo.ad.model.AdTouchPosition;
import com.vivo.ad.popup.appinfo.AppInfoPopup;
import com.vivo.ad.view.AdPopupDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.info.constant.AdTypeConstants;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdRenderer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.NativeAdShowRecorder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.strings.StringTable;
import com.vivo.mobilead.unified.base.view.CoverAdDialog;
import com.vivo.mobilead.unified.base.view.SimpleAdDialog;
import com.vivo.mobilead.unified.base.view.TitleBar;
import com.vivo.mobilead.unified.base.view.overlay.NativeAdViewHolder;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;
import com.vivo.mobilead.unified.base.view.dialog.AdDialog;
import com.vivo.mobilead.unified.base.view.dialog.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.dialog.touch.TouchEvent;
import com.vivo.mobilead.unified.base.widget.AdLifecycle;
import com.vivo.mobilead.unified.base.view.AdImageView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.widget.element.FeedbackView;
import com.vivo.mobilead.unified.base.view.RatingView;
import com.vivo.mobilead.unified.base.widget.element.VideoPlayerView;
import com.vivo.mobilead.unified.base.layout.ViewParamParser;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdStyleUtil;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.DelayTaskManager;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPlayCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class RewardVideoView extends BaseCardView implements IEventProcessor, AdLifecycle {
    /**
     * Set in bindAd from AdConfigUtil. It decides whether the jump callback and handleRedirect
     * show the in-place end card or open the landing page, and whether handleReplay replays or
     * closes.
     */
    private boolean isFullScreenAd = false;

    public VideoPlayerView videoView;
    public String sourceId;
    private TitleBar titleBar;
    public FeedbackView feedbackView;
    public AdData adModel;
    private Context context;
    private AdRenderer renderer;
    public AdTextView adInfoView;
    public ViewBase endCardView;
    public AdImageView muteButton;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public NativeAdViewHolder controlView;
    /**
     * A new single-thread executor is created each time startProgressTimer runs. Either the timer
     * task shuts it down once playback moves past zero, or stopPlayback does.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Updated on every onProgress. These cached values stand in for the player's position and
     * duration once releaseVideoView has set videoView to null.
     */
    public long currentPosition;
    public long totalDuration;
    private String bizKey;
    private NativeText titleText;
    private NativeImage coverImage;
    private NativeImage iconImage;
    private NativeText tipText;
    private NativeText countdownText;
    private NativeLine dividerLine;

    public boolean muted = false;
    public boolean isInteractive;
    private boolean closed = false;
    private boolean inBackground = false;
    private boolean isLandscapeStyle;
    private boolean autoPlayOnResume = false;
    /**
     * Volatile because player callbacks and click paths all read and set it. Every path that calls
     * onRewardVerify checks that it is false and then sets it, and no code here sets it back to
     * false.
     */
    public volatile boolean rewardGranted = false;
    /**
     * Set once playback passes the play threshold, or on a video error, so the switch to the tip
     * or countdown in onProgress happens only once.
     */
    private boolean videoEnded = false;
    public boolean endCardShown = false;

    /**
     * Percentage of the video, with a small look-ahead, after which onProgress treats the video as
     * ended. bindAd replaces the default of 80 with the ad's own setting.
     */
    private int playThreshold = 80;
    /**
     * Number of onProgress calls between two stall checks; for example, 5 means every fifth
     * progress tick compares the position with the one saved at the previous check.
     */
    private int progressInterval = 5;
    /**
     * Whole seconds of playback needed before the reward is granted. When this is 0, the reward is
     * granted as soon as the video starts.
     */
    private int rewardSeconds = 30;
    private int tickCount = 0;
    private long lastPosition = 0;
    /**
     * Seconds shown as the countdown base, set in updateRemainingSeconds to the smaller of the
     * video length and rewardSeconds.
     */
    private int remainingSeconds = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Screen coordinates of the most recent touch, saved in dispatchTouchEvent and attached to
     * clicks by handleClickReport.
     */
    private int touchRawX, touchRawY;
    /**
     * Seconds switchToEndCard waits before putting the control view into action mode. Zero or less
     * switches at once.
     */
    private long endCardDelay = 0;
    /**
     * While false, process() takes in every virtual-view event without acting on it. It is cleared
     * in bindAd and near the end of the video, and set again on prepare, on error, or 500 ms after
     * the end is near.
     */
    private boolean videoReady = false;
    /**
     * When false, the mute action in process() does nothing. Only stopPlayback sets it, back to
     * true.
     */
    private boolean soundToggleEnabled = true;
    private boolean startedPlaying = false;
    private boolean windowFocused;
    public int sceneType;
    /**
     * Chooses when the show is reported. Mode 0 fires onAdShow at video start and exposure from
     * the progress timer; mode 1 reports play start from the timer; mode 2 reports it at video
     * start; mode 3 at the first pre-draw. initLandingPage forces mode 0 unless the ad style is 9
     * and a video URL is present.
     */
    private int videoMode;
    public String adKey;

    public BackUrlInfo backUrlInfo;
    private int adStyle;
    public boolean dialogShowing;
    /**
     * Player position saved on a video error, which resume() seeks back to when pendingResume is
     * set.
     */
    private long resumeProgress;
    private boolean pendingResume;
    /**
     * Set on a video error. While true, resume() does nothing, so only a window-focus gain can
     * restart the player.
     */
    private boolean interrupted;
    private AdDialog<AdData> dialogView;
    /**
     * Records whether the last switchToEndCard came from a dismissal. handleReplay replays only
     * when it is false.
     */
    private boolean dismissed = false;
    private boolean showMuteButton = true;

    private AdPopupDialog adDialog;
    private String landingPage;
    /**
     * Set once the completion monitor report has been sent. The close and landing reasons use it
     * to tell a finished playback from an interrupted one.
     */
    public boolean completeReported;
    private boolean progressReported;
    private boolean forceWatch;
    /**
     * Result of the most recent ClickHandler call made from handleLandingClick. It is attached to
     * later click reports through setActionResult.
     */
    public int adActionResult;
    /**
     * Time in milliseconds when the show was recorded. The same value is stored as a view tag and
     * is used as the key for scheduling, cancelling and notifying DelayTaskManager tasks.
     */
    public long startTime = 0;

    /**
     * Given to ClickHandler so this view can take over navigation. Full-screen ads fall back to
     * the end card, and other ads fall back to the landing page, with click type 1 in both cases.
     */
    private ClickHandler.JumpCallback clickCallback = new ClickHandler.JumpCallback() {
        @Override
        public void onJumpFailed(AdData adModel) {
            if (isFullScreen(RewardVideoView.this)) {
                triggerEndCard(RewardVideoView.this, false, 1);
            } else {
                triggerLandingPage(RewardVideoView.this, false, 1);
            }
        }

        @Override
        public boolean shouldIntercept(AdData adModel) {
            if (isFullScreen(RewardVideoView.this)) {
                triggerEndCard(RewardVideoView.this, false, 1);
                return true;
            } else {
                // When the ad has a jump target, forceWatch is set and the landing page is opened
                // instead of letting ClickHandler jump.
                if (adModel.hasJumpTarget()) {
                    setForceWatch(RewardVideoView.this, true);
                    triggerLandingPage(RewardVideoView.this, false, 1);
                    return true;
                } else {
                    AdRatingInfo adRatingInfo = adModel.getAppInfo();
                    if (isFullScreen(RewardVideoView.this) && adRatingInfo != null && adRatingInfo.getDownloadMode() == 1) {
                        triggerEndCard(RewardVideoView.this, false, 1);
                        return true;
                    } else if (adRatingInfo != null && adRatingInfo.getDownloadMode() == 1 && adModel.hasJumpTarget()
                            && !AdJumpUtil.isAppInstalled(getHostContext(RewardVideoView.this), adRatingInfo.getPackageName())) {
                        setForceWatch(RewardVideoView.this, true);
                        triggerLandingPage(RewardVideoView.this, false, 1);
                        return true;
                    }
                    // The ad is not full screen and has no jump target, so ClickHandler handles
                    // the click itself.
                    return false;
                }
            }
        }
    };


    /**
     * Style 45 marks the landscape layout. The SimpleAdDialog made here is the default retention
     * dialog, which bindAd may replace with a CoverAdDialog.
     */
    public RewardVideoView(Context context, AdRenderer renderer, int style) {
        super(context);
        this.context = context;
        this.renderer = renderer;
        this.adStyle = style;
        this.isLandscapeStyle = style == 45;
        titleBar = new TitleBar(context);
        dialogView = new SimpleAdDialog(context);
        controlView = new NativeAdViewHolder(context);
    }

    /**
     * Shared by the retention dialog and the app-info popup so that any of them pauses playback
     * while showing and resumes it when dismissed.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };

    /**
     * Attached to the player in initLandingPage. Each playback event is translated into reward,
     * countdown, report and navigation changes on this view.
     */
    public VideoPlayCallback videoCallback = new VideoPlayCallback() {
        // Makes sure the task that restores videoReady near the end is posted only once, even
        // though onProgress keeps firing inside the last 500 ms.
        public boolean reported = false;
        public Runnable markReadyTask = new Runnable() {
            @Override
            public void run() {
                markVideoReady(RewardVideoView.this);
            }
        };

        // Marks the video as ended and interrupted, so resume() will not restart it, and
        // re-enables events so the user can still act. The position is saved for a later seek, and
        // when there is no network pendingResume lets a window-focus gain restart the player.
        @Override
        public void onVideoError(int what, int extra, String errorMessage) {
            setVideoEnded(RewardVideoView.this, true);
            setInterrupted(RewardVideoView.this, true);
            markVideoReady(RewardVideoView.this);
            showTipMessage();

            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(StringTable.decodeIdF(what), errorMessage));
            }

            VideoPlayerView playerView = videoView;
            if (playerView != null) {
                setResumeProgress(RewardVideoView.this, playerView.getPlayedPosition());
            }

            if (!NetworkUtil.isConnected(getContext())) {
                setPendingResume(RewardVideoView.this, true);
            }

            ReportUtil.reportVideoError(adModel, 1, sourceId, adKey);
        }

        // Computes remainingSeconds from the prepared duration and shows the full countdown with
        // zero elapsed; for example, a 25 s video with rewardSeconds 30 shows 25.
        @Override
        public void onPrepared() {
            refreshRemainingSeconds(RewardVideoView.this);
            updateCountdown(getRemainingSeconds(RewardVideoView.this), 0L);
            markVideoReady(RewardVideoView.this);
        }

        @Override
        public void onVideoCompletion() {
            onVideoFinished();
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
        }

        // Runs on every start or restart of the video; the startedPlaying flag keeps the
        // VIDEO_START monitor report to one per view.
        @Override
        public void onVideoStart() {
            VideoPlayerView playerView = videoView;
            if (playerView != null) {
                playerView.hideCover();
            }

            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                mediaListener.onVideoPlay();
            }

            // Mode 0 announces the show here. Mode 2 calls reportPlayStart below, which fires
            // onAdShow itself, so the two paths do not both fire.
            if (getVideoMode(RewardVideoView.this) == 0) {
                UnifiedVivoRewardVideoAdListener adListener = rewardListener;
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            // With rewardSeconds 0 the reward is granted at once and the tip replaces the
            // countdown.
            if (!rewardGranted && getRewardSeconds(RewardVideoView.this) == 0) {
                rewardGranted = true;
                UnifiedVivoRewardVideoAdListener adListener = rewardListener;
                if (adListener != null) {
                    adListener.onRewardVerify();
                }
                showTipMessage();
            }

            ReportUtil.reportVideoStart(adModel, sourceId, adKey, String.valueOf(AdTypeConstants.AD_TYPE));

            if (!isStartedPlaying(RewardVideoView.this)) {
                setStartedPlaying(RewardVideoView.this, true);
                MonitorReporter.report(adModel, RequestConfig.AdModel.VIDEO_START, sourceId, null);
            }

            if (getVideoMode(RewardVideoView.this) == 2) {
                startPlayReport(RewardVideoView.this);
            }

            setTitleDefault();
            // Starts polling for a non-zero position, which triggers the mode 0 exposure or the
            // mode 1 play-start report.
            triggerProgressTimer(RewardVideoView.this);
        }

        @Override
        public void onProgress(long currentPosition, long totalDuration) {
            RewardVideoView.this.currentPosition = currentPosition;
            RewardVideoView.this.totalDuration = totalDuration;

            // Once 500 ms or less remain (for example, total 15000 and current 14600), events are
            // taken in without action, and videoReady is restored 500 ms later.
            if (totalDuration - currentPosition <= 500L) {
                resetVideoFlag(RewardVideoView.this);
                if (!reported) {
                    reported = true;
                    postDelayed(markReadyTask, 500L);
                }
            }

            // The tick count rises on every progress call, and the modulo below runs the stall
            // check only on every progressInterval-th call.
            setTickCount(RewardVideoView.this, getTickCount(RewardVideoView.this) + 1);

            if (getTickCount(RewardVideoView.this) % getProgressInterval(RewardVideoView.this) == 0) {
                // Position has barely moved since the last check: playback is treated as stalled
                if (Math.abs(getLastPosition(RewardVideoView.this) - currentPosition) < 1000L) {
                    // A stall ends playback, reports error code 40221 to the media listener, shows
                    // the player's error state and then goes to the same redirect used on
                    // completion.
                    stopPlayback();

                    MediaListener listener = mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221,
                                StringDecoder.decode(new byte[]{}, 100)));
                    }

                    VideoPlayerView playerView = videoView;
                    if (playerView != null) {
                        playerView.showError();
                    }

                    redirectAdClick(RewardVideoView.this, adModel);
                    return;
                }
                // Saved only on check ticks, so the next check measures movement across a whole
                // interval. For example, positions 8000 then 8600 differ by 600 ms, which is under
                // 1000, so that counts as a stall.
                setLastPosition(RewardVideoView.this, currentPosition);
            }

            // Integer seconds are compared, so 29999 ms counts as 29 s and does not yet meet
            // rewardSeconds 30, while 30000 ms does.
            if (!rewardGranted && currentPosition / 1000L >= getRewardSeconds(RewardVideoView.this)) {
                rewardGranted = true;
                UnifiedVivoRewardVideoAdListener listener = rewardListener;
                if (listener != null) {
                    listener.onRewardVerify();
                }
                showTipMessage();
            }

            if (!rewardGranted) {
                // The countdown shows remainingSeconds minus whole elapsed seconds; for example,
                // 30 with a position of 12400 ms shows 18.
                updateCountdown(getRemainingSeconds(RewardVideoView.this), currentPosition / 1000L);
            }

            // One second of look-ahead is added. With total 30000 and threshold 80, position 23100
            // gives 24100 / 30000 ≈ 0.803, which is over 0.8, so the video is treated as ended and
            // either the tip or the countdown is shown.
            if (!isVideoEnded(RewardVideoView.this) && (float) (currentPosition + 1000L) / totalDuration
                    > getPlayThreshold(RewardVideoView.this) / 100.0F) {
                setVideoEnded(RewardVideoView.this, true);
                if (rewardGranted) {
                    showTipMessage();
                } else {
                    switchToCountdown();
                }
            }
        }

        // An end reason of zero is ignored. Otherwise the player restarts at once if the window
        // has focus, or is left for onWindowFocusChanged to restart.
        @Override
        public void onPlayInterrupted(int endReason) {
            VideoPlayerView playerView = videoView;
            if (playerView != null && endReason != 0) {
                if (isWindowFocusedStatic(RewardVideoView.this)) {
                    playerView.start();
                } else {
                    setPendingResume(RewardVideoView.this, true);
                }
            }
        }

        // Reports the video as loaded on the first render only, with the player's prepare time (0
        // once released) and the video URL held in landingPage.
        @Override
        public void onRenderStart() {
            if (!isProgressReported(RewardVideoView.this)) {
                setProgressReported(RewardVideoView.this, true);
                VideoPlayerView playerView = videoView;
                long vDuration = playerView == null ? 0L : playerView.getPrepareTime();
                ReportUtil.reportVideoLoaded(adModel, sourceId, adKey, String.valueOf(AdTypeConstants.AD_TYPE),
                        vDuration, getLandingPage(RewardVideoView.this));
            }
        }
    };


    /**
     * Listener for the popup created in showPopupDialog, routed to the same pause and resume
     * handling as the other dialogs.
     */
    private AdPopupDialog.DialogListener dialogCallback = new AdPopupDialog.DialogListener() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };


    /**
     * Removes itself on the first pre-draw, so it runs once per attach; returning true lets that
     * frame draw. In mode 3 the show is reported here.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(getPreDrawListener(RewardVideoView.this));
            if (getVideoMode(RewardVideoView.this) == 3) {
                startPlayReport(RewardVideoView.this);
            }
            return true;
        }
    };

    private void clearVideoReady() {
        videoReady = false;
    }

    /**
     * Fires onAdShow and stamps startTime on view tag 538120228 and on the ad's exposure and show
     * times before reporting. The view bounds returned as four ints are passed to the monitor
     * report.
     */
    private void reportPlayStart() {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdShow();
        }

        startTime = System.currentTimeMillis();
        setTag(538120228, Long.valueOf(startTime));
        adModel.setExposureTime(startTime);
        adModel.setShowTime(startTime);
        ReportUtil.reportAdShow(adModel, sourceId, adKey, String.valueOf(AdTypeConstants.AD_TYPE), 1, bizKey, videoMode);
        int[] position = ViewUtil.getViewBounds(this);
        MonitorReporter.reportWithBounds(adModel, RequestConfig.AdModel.SHOW,
                position[0], position[1], position[2], position[3],
                sourceId, null);
        NativeAdShowRecorder.record();
    }

    /**
     * Does nothing once handleRedirect has set closed. Otherwise it sets the title bar to one of
     * two fixed strings, depending on whether the tip or the skip control is visible.
     */
    public void showTipMessageOnShow() {
        if (!closed && getContext() != null) {
            setTitleText(isEndCardVisible() ? StringDecryptor.decrypt2(new byte[]{}, 233)
                    : StringDecoder.decode(new byte[]{}, 194));
        }
    }

    /**
     * Hides the countdown and divider and shows the tip, which is the state once the reward is
     * granted. Each view is changed only when its visibility differs.
     */
    public void showTipMessage() {
        if (countdownText != null) {
            if (countdownText.getVisibility() != 2) {
                countdownText.setVisibility(2);
            }
        }

        if (dividerLine != null) {
            if (dividerLine.getVisibility() != 2) {
                dividerLine.setVisibility(2);
            }
        }

        if (tipText != null) {
            if (tipText.getVisibility() != 1) {
                tipText.setVisibility(1);
            }
        }
    }

    public void showEndCardView() {
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
    }

    /**
     * Listens for retention-dialog areas: 501 and 504 close the ad, 502 resumes, 503 is an
     * end-card click and 505 is a video click. Other areas do nothing. Setting the dismiss and
     * show listeners before show() makes playback pause while the dialog is up.
     */
    public void showRewardDialog() {
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(int localClickArea, TouchEvent ev, RequestConfig.ClickSource clickSource) {
                AdData data = adModel;

                switch (localClickArea) {
                    case 501:
                        dismissAd(RewardVideoView.this);
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        if (data != null && ev != null) {
                            onEndCardClick(ev.getX(), ev.getY(), localClickArea, adModel, clickSource);
                        }
                        break;
                    case 504:
                        if (data != null) {
                            onCloseRequested();
                        }
                        break;
                    case 505:
                        if (data != null) {
                            onVideoClick(ev.getX(), ev.getY(), localClickArea, data, clickSource);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        dialogView.setClickListener(clickListener);
        dialogView.setOnDismissListener(dismissListener);
        dialogView.setOnShowListener(showListener);
        dialogView.show();
    }

    /**
     * Shows the countdown, divider and tip together, which is the state used when the threshold is
     * reached before the reward.
     */
    public void switchToCountdown() {
        if (countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
        }

        if (dividerLine != null) {
            if (dividerLine.getVisibility() != 1) {
                dividerLine.setVisibility(1);
            }
        }

        if (tipText != null) {
            if (tipText.getVisibility() != 1) {
                tipText.setVisibility(1);
            }
        }
    }

    /**
     * The title bar is optional in principle, so it is checked for null before use.
     */
    public void setTitleDefault() {
        if (titleBar == null) {
            return;
        }

        String defaultText = StringDecoder.decode(new byte[]{}, 96);
        titleBar.setText(defaultText);
    }

    /**
     * The coordinates are stored after super runs, so handlers invoked inside super still see the
     * previous touch; handleClickReport reads them later.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        touchRawX = (int) ev.getRawX();
        touchRawY = (int) ev.getRawY();
        return result;
    }

    /**
     * The pre-draw listener is added on each attach and removed on detach, so the mode 3 report
     * can run again after a re-attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Restarts a player that a video error or an interruption left waiting for focus, then clears
     * the request so it runs only once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            VideoPlayerView playerView = videoView;
            if (pendingResume && playerView != null) {
                playerView.start();
                pendingResume = false;
            }
        }
    }

    /**
     * Handles actions from the virtual-view tree. Incomplete events are not consumed. While
     * videoReady is false, every event is consumed and ignored, which blocks clicks near the end
     * of the video and before it is prepared.
     */
    @Override
    public boolean process(EventData ev) {
        if (ev == null || ev.mVB == null || ev.mContainer == null) {
            return false;
        } else if (!videoReady) {
            return true;
        }

        String action = ev.mVB.getAction();
        int rawX = ev.rawX;
        int rawY = ev.rawY;
        int x = ev.x;
        int y = ev.y;

        String logMsg = StringDecoder.decode(new byte[]{}, 130)
                + action + StringDecryptor.decrypt2(new byte[]{}, 158) + ev.mView.getVisibility()
                + StringDecoder.decode(new byte[]{}, 233)
                + ev.mVB.decideFinalVisibility();
        VOpenLog.d(StringDecoder.decode(new byte[]{}, 180), logMsg);

        // For the main click action, an extra parameter is read from the view's JSON action
        // parameter, and the click goes through handleLandingClick, which also navigates. A JSON
        // error is only logged, and the click still goes ahead with empty extras.
        String extraParams = "";
        if (StringDecryptor.decrypt2(new byte[]{},
                179).equals(action)) {
            int isAutoDl = ev.mVB.isAutoDL() ? 1 : 0;

            if (!TextUtils.isEmpty(ev.mVB.getActionParam())) {
                String jsonStr = ev.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        extraParams = JsonParserUtil.getString(
                                StringDecryptor.decrypt2(new byte[]{},
                                        213), json);
                    } catch (Exception e) {
                        String error = "" + e.getMessage();
                        LogUtil.e(StringDecoder.decode(
                                new byte[]{}, 48), error);
                    }
                }
            }

            AdClickInfo clickInfo = new AdClickInfo()
                    .setAutoDownload(isAutoDl == 1)
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setX(x)
                    .setY(y)
                    .setClickSource(RequestConfig.ClickSource.CLICK);

            handleLandingClick(null, clickInfo, extraParams, this.bizKey, clickCallback);

        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            ev.mVB.isAutoDL();

            if (!TextUtils.isEmpty(ev.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(ev.mVB.getActionParam());
                    extraParams = JsonParserUtil.getString(
                            StringDecryptor.decrypt2(new byte[]{},
                                    2), json);
                } catch (Exception e) {
                    String error = StringDecoder.decode(
                            new byte[]{}, 158) + e.getMessage();
                    LogUtil.e(StringDecoder.decode(
                            new byte[]{}, 99), error);
                }
            }

            AdClickInfo clickInfo = new AdClickInfo()
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setX(x)
                    .setY(y)
                    .setActionResult(adActionResult)
                    .setSourceAppend(sourceId)
                    .setToken(adKey)
                    .setAdType(1)
                    .setClickSource(RequestConfig.ClickSource.CLICK);

            ReportUtil.reportClick(adModel, clickInfo, extraParams,
                    String.valueOf(AdTypeConstants.AD_TYPE),
                    StringDecryptor.decrypt2(new byte[]{},
                            242), -1, bizKey);
        }

        // Opens the app-info popup only when the icon image is visible. The JSON gravity value 2
        // selects bottom, 3 selects top and anything else selects centre, and a margin is also
        // read. The action is consumed even when the popup is not shown.
        if (StringDecryptor.decrypt2(new byte[]{}, 62).equals(action)) {
            if (iconImage != null && iconImage.getVisibility() == 1) {
                float margin = 0.0F;
                int gravity = Gravity.CENTER;

                if (!TextUtils.isEmpty(ev.mVB.getActionParam())) {
                    try {
                        JSONObject json = new JSONObject(ev.mVB.getActionParam());
                        int gravityType = JsonParserUtil.getInt(StringDecryptor.decrypt2(
                                new byte[]{},
                                55), json);

                        if (gravityType == 2) {
                            gravity = Gravity.BOTTOM;
                        } else if (gravityType == 3) {
                            gravity = Gravity.TOP;
                        }

                        margin = JsonParserUtil.getFloat(StringDecryptor.decrypt2(
                                new byte[]{},
                                61), json);
                    } catch (Exception e) {
                        String error = StringDecoder.decode(
                                new byte[]{}, 77) + e.getMessage();
                        LogUtil.e(
                                StringDecoder.decode(new byte[]{}, 245), error);
                    }
                }

                new AppInfoPopup(context)
                        .setAdData(adModel)
                        .setSourceAppend(sourceId)
                        .setOnShowListener(showListener)
                        .setOnDismissListener(dismissListener)
                        .show(gravity, margin);
            }
            return true;
        } else if (StringDecoder.decode(new byte[]{}, 87).equals(action)) {
            ViewBase virtualView = ev.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase videoViewBase = virtualView.findViewBaseByName(StringDecryptor.decrypt2(
                        new byte[]{},
                        126));
                if (videoViewBase instanceof VideoPlayerView) {
                    ((VideoPlayerView) videoViewBase).play();
                }
            }
        } else if (StringDecryptor.decrypt2(new byte[]{}, 27).equals(action)) {
            ViewBase virtualView = ev.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase videoViewBase = virtualView.findViewBaseByName(StringDecryptor.decrypt2(
                        new byte[]{},
                        168));
                if (videoViewBase instanceof VideoPlayerView) {
                    ((VideoPlayerView) videoViewBase).pause();
                }
            }
        }

        // When the sound toggle is enabled, the mute flag is flipped and applied to the player,
        // and the named mute image shows its first state when muted and its second when not, the
        // same mapping setMute uses.
        if (StringDecoder.decode(new byte[]{}, 19).equals(action)) {
            if (!soundToggleEnabled) {
                return true;
            }

            ViewBase virtualView = ev.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase videoViewBase = virtualView.findViewBaseByName(StringDecryptor.decrypt2(
                        new byte[]{},
                        8));
                if (videoViewBase instanceof VideoPlayerView) {
                    VideoPlayerView videoPlayerView = (VideoPlayerView) videoViewBase;
                    muted = !muted;
                    videoPlayerView.setMute(muted);

                    ViewBase imageBase = virtualView.findViewBaseByName(StringDecryptor.decrypt2(
                            new byte[]{},
                            227));
                    if (imageBase instanceof AdImageView) {
                        AdImageView adImageView = (AdImageView) imageBase;
                        if (muted) {
                            adImageView.showFirstState();
                        } else {
                            adImageView.showSecondState();
                        }
                    }
                }
            }
        } else if (StringDecryptor.decrypt2(new byte[]{}, 29).equals(action)) {
            ReportUtil.reportPopupOpen(adModel, sourceId);
            showPopupDialog(1);
        } else if (StringDecoder.decode(new byte[]{}, 223).equals(action)) {
            ReportUtil.reportPopupOpen(adModel, sourceId);
            showPopupDialog(0);
        } else if (StringDecoder.decode(new byte[]{}, 123).equals(action)) {
            VOpenLog.w(StringDecryptor.decrypt2(new byte[]{}, 168),
                    StringDecryptor.decrypt2(new byte[]{}, 130));
            onBackAction();
        } else if (StringDecoder.decode(new byte[]{}, 222).equals(action)) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 0),
                    StringDecryptor.decrypt2(new byte[]{}, 59));
            handleReplay();
        }

        // Every event that passes the ready check is consumed, whether or not an action matched.
        return true;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
    }

    /**
     * Keeps muted, the mute button's state and the player in step; the first image state stands
     * for muted.
     */
    @Override
    public void setMute(boolean mute) {
        muted = mute;

        if (muteButton != null) {
            if (mute) {
                muteButton.showFirstState();
            } else {
                muteButton.showSecondState();
            }
        }

        VideoPlayerView playerView = videoView;
        if (playerView != null) {
            playerView.setMute(muted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        rewardListener = listener;
    }

    /**
     * The static accessors and setters below let the anonymous callbacks reach this view's private
     * state. Each setter returns the value it stored.
     */
    public static boolean isFullScreen(RewardVideoView view) {
        return view.isFullScreenAd;
    }

    public static int getRemainingSeconds(RewardVideoView view) {
        return view.remainingSeconds;
    }

    public static void markVideoReady(RewardVideoView view) {
        view.setVideoReady();
    }

    public static int getVideoMode(RewardVideoView view) {
        return view.videoMode;
    }

    public static int getRewardSeconds(RewardVideoView view) {
        return view.rewardSeconds;
    }

    public static boolean isStartedPlaying(RewardVideoView view) {
        return view.startedPlaying;
    }

    public static void startPlayReport(RewardVideoView view) {
        view.reportPlayStart();
    }

    public static void triggerProgressTimer(RewardVideoView view) {
        view.startProgressTimer();
    }

    public static boolean isVideoEnded(RewardVideoView view) {
        return view.videoEnded;
    }

    public static void resetVideoFlag(RewardVideoView view) {
        view.clearVideoReady();
    }

    public static int getTickCount(RewardVideoView view) {
        return view.tickCount;
    }

    public static int getProgressInterval(RewardVideoView view) {
        return view.progressInterval;
    }

    public static long getLastPosition(RewardVideoView view) {
        return view.lastPosition;
    }

    public static int getPlayThreshold(RewardVideoView view) {
        return view.playThreshold;
    }

    public static boolean isWindowFocusedStatic(RewardVideoView view) {
        return view.windowFocused;
    }

    public static boolean isProgressReported(RewardVideoView view) {
        return view.progressReported;
    }

    public static String getLandingPage(RewardVideoView view) {
        return view.landingPage;
    }

    public static void triggerPlayback(RewardVideoView view) {
        view.preparePlayback();
    }

    public static ScheduledExecutorService getScheduler(RewardVideoView view) {
        return view.scheduler;
    }

    public static String getBizKey(RewardVideoView view) {
        return view.bizKey;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(RewardVideoView view) {
        return view.preDrawListener;
    }

    public static Context getHostContext(RewardVideoView view) {
        return view.context;
    }

    public static boolean isLandscapeStyleOf(RewardVideoView view) {
        return view.isLandscapeStyle;
    }

    public static void dismissAd(RewardVideoView view) {
        view.closeAd();
    }

    public static void refreshRemainingSeconds(RewardVideoView view) {
        view.updateRemainingSeconds();
    }

    public static void triggerEndCard(RewardVideoView view, boolean fromEndCard, int clickType) {
        view.switchToEndCard(fromEndCard, clickType);
    }

    public static boolean setVideoEnded(RewardVideoView view, boolean ended) {
        view.videoEnded = ended;
        return ended;
    }

    public static boolean setInterrupted(RewardVideoView view, boolean interrupted) {
        view.interrupted = interrupted;
        return interrupted;
    }

    public static boolean setPendingResume(RewardVideoView view, boolean pending) {
        view.pendingResume = pending;
        return pending;
    }

    public static boolean setForceWatch(RewardVideoView view, boolean force) {
        view.forceWatch = force;
        return force;
    }

    public static boolean setProgressReported(RewardVideoView view, boolean reported) {
        view.progressReported = reported;
        return reported;
    }

    public static boolean setInBackground(RewardVideoView view, boolean background) {
        view.inBackground = background;
        return background;
    }

    public static boolean setAutoPlayOnResume(RewardVideoView view, boolean autoPlay) {
        view.autoPlayOnResume = autoPlay;
        return autoPlay;
    }

    /**
     * Polls every 100 ms from time zero on its own thread. The first poll that sees a positive
     * position runs the mode 0 exposure or the mode 1 show report, then shuts the executor down.
     * Until then it keeps polling, unless stopPlayback ends it.
     */
    private void startProgressTimer() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        SafeRunnable timerTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                VideoPlayerView playerView = videoView;
                int current = playerView == null ? (int) currentPosition : playerView.getCurrentPosition();

                if (current > 0) {
                    if (getVideoMode(RewardVideoView.this) == 0) {
                        triggerPlayback(RewardVideoView.this);
                    }

                    if (getVideoMode(RewardVideoView.this) == 1) {
                        startPlayReport(RewardVideoView.this);
                    }

                    getScheduler(RewardVideoView.this).shutdown();
                }
            }
        };

        scheduler.scheduleAtFixedRate(timerTask, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closing by this path reports close reason 7, not the end-card close reason.
     */
    private void closeAd() {
        closeAdActivity(false);
    }

    private void setVideoReady() {
        videoReady = true;
    }

    /**
     * Returns true only when this call granted the reward and a listener received onRewardVerify.
     * The tip is shown even when no listener is set.
     */
    private boolean grantRewardOnce() {
        boolean granted = false;
        if (!rewardGranted) {
            rewardGranted = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
                granted = true;
            }
            showTipMessage();
        }
        return granted;
    }

    /**
     * Counts as the end card being visible when the tip text is shown or the control view's skip
     * control is visible.
     */
    private boolean isEndCardVisible() {
        if (tipText != null && tipText.getVisibility() == 1) {
            return true;
        }
        return controlView.isSkipVisible();
    }

    /**
     * Handles a back press. Once rewarded, an interactive ad closes and any other ad stops and
     * redirects to the end card or landing page. Before the reward, the video is paused and the
     * retention dialog is shown in both cases.
     */
    private void decideOnBack() {
        if (isInteractive) {
            if (rewardGranted) {
                closeAd();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showRewardDialog();
            }
            return;
        }

        if (rewardGranted) {
            stopPlayback();
            handleRedirect(adModel);
        } else {
            if (videoView != null) {
                videoView.pause();
            }
            showRewardDialog();
        }
    }

    /**
     * Always reports the exposure start. With no ad info or a zero exposure delay, the exposure is
     * reported at once; otherwise it is scheduled under the startTime key with the delay less 100
     * ms, floored at 0. For example, 1000 gives 900 and 50 gives 0.
     */
    private void preparePlayback() {
        AdInfo adInfo = adModel.getAdInfo();
        ReportUtil.reportExposureStart(adModel, sourceId, adKey,
                String.valueOf(AdTypeConstants.AD_TYPE), 1, bizKey);

        if (adInfo == null || adInfo.getExposureDelay() == 0) {
            ReportUtil.reportExposure(adModel, sourceId, adKey,
                    String.valueOf(AdTypeConstants.AD_TYPE), 1, bizKey, -1);
            int[] position = ViewUtil.getViewBounds(this);
            MonitorReporter.reportWithBounds(adModel, RequestConfig.AdModel.SHOW,
                    position[0], position[1], position[2], position[3],
                    sourceId, null);
        } else {
            long delay = adInfo.getExposureDelay();
            long threshold = 0L;
            if (delay != 0L) {
                threshold = delay - 100L;
                if (threshold <= 0L) {
                    threshold = 0L;
                }
            }

            startTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(startTime));
            adModel.setExposureTime(startTime);
            adModel.setShowTime(startTime);

            AdDialog<AdData> dialogView = this.dialogView;
            // The cover dialog receives the same startTime, so its timing matches the scheduled
            // exposure.
            if (dialogView instanceof CoverAdDialog) {
                ((CoverAdDialog) dialogView).setStartTime(startTime);
            }

            DelayTaskManager.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    ReportUtil.reportExposure(adModel, sourceId, adKey,
                            String.valueOf(AdTypeConstants.AD_TYPE), 1,
                            getBizKey(RewardVideoView.this), -1);
                    int[] position = ViewUtil.getViewBounds(RewardVideoView.this);
                    MonitorReporter.reportWithBounds(adModel, RequestConfig.AdModel.SHOW,
                            position[0], position[1], position[2], position[3],
                            sourceId, null);
                }
            }, threshold, adModel);
        }
    }

    /**
     * Grants the reward if it has not been granted yet, reports completion with the live position
     * or the cached one once the player is gone, and sends the completion monitor report once
     * before stopping and redirecting.
     */
    public void onVideoFinished() {
        if (!rewardGranted) {
            rewardGranted = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
            showTipMessage();
        }

        MediaListener listener = mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }

        VideoPlayerView playerView = videoView;
        int progress = playerView == null ? (int) currentPosition : playerView.getCurrentPosition();
        int duration = playerView == null ? (int) totalDuration : playerView.getDuration();

        ReportUtil.reportVideoComplete(adModel, progress, duration, 1, sourceId, adKey);

        if (!completeReported) {
            completeReported = true;
            MonitorReporter.report(adModel, RequestConfig.AdModel.VIDEO_COMPLETE, sourceId, null);
        }

        stopPlayback();
        handleRedirect(adModel);
    }

    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.hide();
        }
    }

    public void onBackAction() {
        decideOnBack();
    }

    /**
     * dialogShowing must be cleared before resume(), which does nothing while it is set.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        resume();
    }

    public void onCloseRequested() {
        closeAd();
    }

    /**
     * The flag is set before pausing so that a resume() arriving while the dialog is up is
     * ignored.
     */
    public void onDialogShow() {
        dialogShowing = true;
        pause();
    }

    /**
     * A full-screen ad that was not dismissed into the end card is resumed with its end card and
     * feedback shown and the control view's main view hidden. Any other ad closes with the
     * end-card reason and a close-click report. Exceptions are only logged.
     */
    public void handleReplay() {
        try {
            if (!dismissed && isFullScreenAd) {
                if (feedbackView != null) {
                    feedbackView.show();
                }

                if (videoView != null) {
                    videoView.resume();
                }

                showEndCardView();
                controlView.hideMainView();
            } else {
                if (feedbackView != null) {
                    feedbackView.hide();
                }

                closeAdActivity(true);
                ReportUtil.reportCloseClick(adModel, sourceId);
            }
        } catch (Exception e) {
            String errorMessage = StringDecryptor.decrypt2(new byte[]{}, 19) + e.getMessage();
            LogUtil.e(StringDecoder.decode(
                    new byte[]{}, 132), errorMessage);
        }
    }

    public void hideEndCard() {
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    /**
     * Releases the player without clearing videoView, and ends the progress timer. Any exception
     * from shutdown is ignored so that release always completes. The sound toggle is re-enabled
     * and the title bar hidden.
     */
    public void stopPlayback() {
        soundToggleEnabled = true;
        hideTitleBar();

        if (videoView != null) {
            videoView.release();
        }

        try {
            ScheduledExecutorService scheduler = this.scheduler;
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * After this runs, videoView is null, and position reads elsewhere fall back to the cached
     * currentPosition and totalDuration.
     */
    public void releaseVideoView() {
        VideoPlayerView playerView = videoView;
        if (playerView != null) {
            playerView.release();
            playerView.setVisibility(2);
            videoView = null;
        }
    }

    public static boolean setStartedPlaying(RewardVideoView view, boolean value) {
        view.startedPlaying = value;
        return value;
    }

    public static long setLastPosition(RewardVideoView view, long position) {
        view.lastPosition = position;
        return position;
    }

    /**
     * Uses integer seconds; for example, a duration of 25400 ms gives 25, and with rewardSeconds
     * 30 the result is 25. The value is left unchanged when there is no player.
     */
    private void updateRemainingSeconds() {
        VideoPlayerView playerView = videoView;
        if (playerView != null) {
            remainingSeconds = Math.min(playerView.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Reports the feedback view's click point and slide distance, or zeros when there is none,
     * then stops playback, cancels the delayed exposure keyed by startTime, and tears down the
     * control view and the renderer.
     */
    @Override
    public void destroy() {
        double startX;
        double startY;
        double offsetX;

        FeedbackView feedback = feedbackView;
        if (feedback != null) {
            startX = feedback.getClickX();
            startY = feedbackView.getClickY();
            offsetX = feedbackView.getSlideDistance();
        } else {
            startX = 0.0;
            startY = 0.0;
            offsetX = 0.0;
        }

        ReportUtil.reportDestroy(adModel, sourceId, startX, startY, offsetX);
        stopPlayback();
        DelayTaskManager.getInstance().cancel(startTime);
        controlView.destroyAction();

        AdRenderer adRenderer = renderer;
        if (adRenderer != null) {
            adRenderer.destroy();
        }
    }

    @Override
    public void start() {
        showTipMessageOnShow();
    }

    /**
     * Besides pausing the video, resets the control view's action and enables it.
     */
    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }

        controlView.resetAction();
        controlView.setActionEnabled(true);
    }

    /**
     * Does nothing while a dialog is showing or after a video error. A pending resume releases the
     * player and seeks back to the saved progress. The video resumes only when the control view's
     * main view is hidden; otherwise the control view's action restarts.
     */
    @Override
    public void resume() {
        if (!dialogShowing && !interrupted) {
            VideoPlayerView videoView = this.videoView;
            if (pendingResume && videoView != null) {
                pendingResume = false;
                videoView.release();
                videoView.seekTo(resumeProgress);
            }

            if (!controlView.isMainVisible()) {
                if (videoView != null) {
                    videoView.resume();
                }
            } else {
                controlView.startAction();
                controlView.setActionEnabled(muted);
            }
        }
    }

    public static long setResumeProgress(RewardVideoView view, long progress) {
        view.resumeProgress = progress;
        return progress;
    }

    public static void triggerLandingPage(RewardVideoView view, boolean fromEndCard, int clickType) {
        view.openLandingPage(fromEndCard, clickType);
    }

    public static int setTickCount(RewardVideoView view, int count) {
        view.tickCount = count;
        return count;
    }

    /**
     * The parameter is stored as dismissed, which handleReplay reads later; when it is false the
     * video is paused first. With a positive endCardDelay, action mode is shown at once only if
     * the web content has loaded and no load error occurred; otherwise content is shown and action
     * mode follows after the delay (for example, 3 s gives 3000 ms). Errors are only logged.
     */
    private void switchToEndCard(boolean dismissed, int clickType) {
        try {
            this.dismissed = dismissed;
            if (!dismissed) {
                VideoPlayerView playerView = videoView;
                if (playerView != null) {
                    playerView.pause();
                }
            }

            FeedbackView feedback = feedbackView;
            if (feedback != null) {
                feedback.dismiss();
            }

            NativeAdViewHolder holder = controlView;
            if (holder != null) {
                if (endCardDelay > 0L) {
                    if (!inBackground && autoPlayOnResume) {
                        holder.showActionMode();
                    } else {
                        holder.showContent();
                    }
                    hideEndCard();
                    controlView.showSkipButton();
                    controlView.setActionState(clickType);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            controlView.showActionMode();
                        }
                    }, endCardDelay * 1000L);
                } else {
                    hideEndCard();
                    controlView.showSkipButton();
                    controlView.setActionState(clickType);
                    controlView.showActionMode();
                }
            }
        } catch (Exception e) {
            String errorMessage = StringDecoder.decode(new byte[]{}, 193) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 206), errorMessage);
        }
    }

    public static void redirectAdClick(RewardVideoView view, AdData data) {
        view.handleRedirect(data);
    }

    /**
     * afterPlay is true only for a jump that is not from the end card, after an interruption or a
     * completed playback. One of two reason strings is chosen by whether playback completed
     * without interruption, and the position comes from the live player or the cached value.
     */
    private void openLandingPage(boolean fromEndCard, int clickType) {
        String defaultReason = StringDecryptor.decrypt2(new byte[]{}, 178);
        boolean afterPlay = !fromEndCard && (interrupted || completeReported);
        String reason = completeReported && !interrupted ? StringDecoder.decode(new byte[]{}, 177) : defaultReason;
        VideoPlayerView playerView = videoView;
        int position = playerView == null ? (int) this.currentPosition : playerView.getCurrentPosition();
        AdJumpUtil.openLandingWithType(context, adModel, false, false, backUrlInfo, sourceId, -1, 1, sceneType,
                afterPlay, reason, position, fromEndCard, clickType);
    }

    /**
     * Notifies onAdClose before anything else. Reports close reason 7 for a normal close, or 16
     * with a completion-based close type for an end-card close. Then cancels the delayed exposure,
     * stops playback and finishes the host only if it is an Activity.
     */
    public void closeAdActivity(boolean fromEndCard) {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClose();
        }

        VideoPlayerView playerView = videoView;
        int videoPosition = playerView == null ? 0 : playerView.getCurrentPosition();

        if (!fromEndCard) {
            ReportUtil.reportAdClose(adModel, sourceId, adKey, 1,
                    videoPosition, 7);
        } else {
            String defaultType = StringDecryptor.decrypt2(new byte[]{}, 25);
            String closeType = completeReported
                    && !interrupted ? StringDecryptor.decrypt2(new byte[]{},
                    151)
                    : defaultType;

            ReportUtil.reportAdCloseWithReason(adModel, sourceId, adKey, -1, videoPosition,
                    16, closeType, -1, null);
        }

        DelayTaskManager.getInstance().cancel(startTime);
        stopPlayback();

        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Finds the cover title and image inside a named container. The description is the base text;
     * when no cached icon bitmap exists, the ad title is cut to 4 characters if it contains
     * Chinese and 8 otherwise, and put in front. For example, "ExampleAppName" becomes "ExampleA"
     * plus the description.
     */
    private void bindCoverViews(ViewBase rootView, AdData adModel, Context context) {
        ViewBase coverContainer = rootView.findViewBaseByName(
                StringDecryptor.decrypt2(new byte[]{}, 89));

        if (coverContainer != null) {
            ViewBase textViewBase = coverContainer.findViewBaseByName(
                    StringDecoder.decode(new byte[]{}, 121));
            if (textViewBase instanceof NativeText) {
                titleText = (NativeText) textViewBase;
            }

            ViewBase imageViewBase = coverContainer.findViewBaseByName(StringDecoder.decode(
                    new byte[]{}, 49));
            if (imageViewBase instanceof NativeImage) {
                coverImage = (NativeImage) imageViewBase;
            }
        }

        String title = adModel.getTitle();
        String titleDesc = adModel.getDescription();
        String finalTitle = titleDesc == null ? "" : titleDesc;

        Bitmap bitmap = CacheManager.getInstance().getBitmap(adModel.getIconUrl());

        if (bitmap == null && !TextUtils.isEmpty(title)) {
            int maxLength = SystemUtil.containsChinese(title) ? 4 : 8;
            if (title.length() > maxLength) {
                title = title.substring(0, maxLength);
            }
            finalTitle = title + finalTitle;
        }

        setCoverContent(finalTitle, bitmap);
        ViewBase iconViewBase = null;
        if (coverContainer != null) {
            iconViewBase = coverContainer.findViewBaseByName(StringDecryptor.decrypt2(
                    new byte[]{},
                    142));
        }

        if (iconViewBase instanceof NativeImage) {
            NativeImage iconBase = (NativeImage) iconViewBase;
            iconImage = iconBase;

            // The icon falls back to a bundled drawable only when the template gave it no source.
            if (com.vivo.advv.TextUtils.isEmpty(iconBase.getSrc())) {
                Drawable defaultDrawable = BitmapUtil.loadDrawable(context,
                        StringDecryptor.decrypt2(new byte[]{},
                                229));
                iconBase.setImageDrawable(defaultDrawable, true);
            }
        }
        controlView.setSummaryAndImage(finalTitle, bitmap);
    }

    /**
     * Must run before any playback or click, because it sets adModel, sourceId and the token used
     * by every report, then binds the views and starts playback. The mute value is set three
     * times, and the ad info's setting wins whenever ad info is present.
     */
    @Override
    public void bindAd(AdData adModel, BackUrlInfo backUrlInfo, String sourceId,
                       int sceneType, int remainSecond, boolean showMute) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        this.adKey = adModel.getToken();
        this.sceneType = sceneType;
        this.isFullScreenAd = AdConfigUtil.isFullScreen(adModel);
        this.muted = showMute;

        if (adModel != null) {
            if (adModel.getAdInfo() != null && context != null) {
                // A retention type of 1 with a retention style other than 1 selects the cover
                // dialog, built from the retention config; any other combination uses the simple
                // dialog.
                if (adModel.getAdInfo().getRetainType() == 1 && adModel.getAdInfo().getRetainStyle() != 1) {
                    dialogView = new CoverAdDialog(context, adModel.getAdInfo().getRetainConfig());
                } else {
                    dialogView = new SimpleAdDialog(context);
                }
                muted = adModel.getAdInfo().isMute();
            }

            AdDialog<AdData> dialogView = this.dialogView;
            if (dialogView != null) {
                dialogView.setData(adModel);
            }
        }

        // Events stay blocked from here until the player reports that it is prepared or has
        // failed.
        clearVideoReady();
        AdInfo adInfo = adModel.getAdInfo();

        if (adInfo != null) {
            this.isInteractive = AdJumpUtil.getFlag(adInfo.getFlags(), 3) == 1;
            this.playThreshold = adInfo.getPlayThreshold();
            this.progressInterval = adInfo.getCheckInterval();
            adInfo.getCloseDelay();
            this.rewardSeconds = adInfo.getRewardTime();
            this.endCardDelay = adInfo.getEndCardDelay();
            this.showMuteButton = adInfo.isShowMuteButton();
            this.videoMode = adInfo.getVideoMode();
            this.muted = adInfo.isMute();
        }

        // Control view data is set before bindVirtualView, because binding its views and ad data
        // there depends on it.
        controlView.setAdData(adModel, sourceId, backUrlInfo, sceneType, remainSecond);
        bindVirtualView(adModel, null, context);
        controlView.setActionVisible(isFullScreenAd);
        controlView.setActionFocused(isLandscapeStyle);
        controlView.setActionEnabled(muted);

        if (videoView != null) {
            videoView.setMute(muted);
        }

        // Web callback of the control view. A load error clears endCardShown for the landscape
        // style; for other styles it marks the end card as failed, which stops switchToEndCard
        // from showing action mode at once, and reports the failure once. A finished load enables
        // action mode at once.
        controlView.setActionCallback(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onLoadError(String message) {
                if (isLandscapeStyleOf(RewardVideoView.this)) {
                    endCardShown = false;
                } else {
                    setInBackground(RewardVideoView.this, true);
                    if (!reported) {
                        ReportUtil.reportLoadFailure(RewardVideoView.this.adModel,
                                StringDecoder.decode(
                                        new byte[]{},
                                        186), sourceId, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoadFinished() {
                endCardShown = true;
                setAutoPlayOnResume(RewardVideoView.this, true);
            }

            @Override
            public void onClick(int errorCode, boolean fromCache, RequestConfig.ClickSource clickSource) {
                // Only the landscape style reports this click, using -999 placeholder coordinates,
                // click area 6 and trigger type 1.
                if (isLandscapeStyleOf(RewardVideoView.this)) {
                    AdClickInfo clickInfo = new AdClickInfo()
                            .setRawX(-999)
                            .setRawY(-999)
                            .setX(-999)
                            .setY(-999)
                            .setOffsetX(0.0).setOffsetY(0.0)
                            .setClickArea(6).setTriggerType(1)
                            .setClickSource(clickSource);
                    reportAdEvent(clickInfo, false, "", -1);

                    UnifiedVivoRewardVideoAdListener listener = rewardListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void onBack() {
                // No implementation needed
            }
        });

        controlView.bindAction();
    }

    /**
     * Drops the click when the host is not an Activity or is finishing. Otherwise it attaches the
     * last recorded touch coordinates and hands the click to ClickHandler without a jump callback,
     * so this view cannot take over navigation.
     */
    private void handleClickReport(AdClickInfo clickInfo) {
        Context ctx = getContext();

        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }

        boolean jumpFlag = clickInfo.jumpType == 2;

        clickInfo.setSourceAppend(sourceId).setToken(adKey).setBackUrlInfo(backUrlInfo)
                .setAdType(1).setSceneType(sceneType).setRawX(touchRawX).setRawY(touchRawY)
                .setOffsetY(0.0).setOffsetX(0.0).setJumpFlag(jumpFlag);

        adModel.markClicked();
        ClickHandler.handleClick(ctx, adModel, clickInfo);

        reportAdEvent(clickInfo, false, StringDecoder.decode(
                new byte[]{}, 85), -2);
    }

    /**
     * bindAd passes null for adParams, so sourceId is left as bindAd set it. The renderer's root
     * must be an IContainer for any binding to happen. The view registers itself as event
     * processor 0 and starts playback through initLandingPage only when the renderer has a
     * VafContext.
     */
    private void bindVirtualView(final AdData adModel, final AdParams adParams, Context context) {
        if (adParams != null) {
            sourceId = adParams.getSourceAppend();
        }

        if (adParams != null) {
            adParams.getVideoPolicy();
        }

        View videoView = renderer.getView();

        if (videoView instanceof IContainer) {
            ViewBase virtualView = ((IContainer) videoView).getVirtualView();
            if (virtualView != null) {
                endCardView = virtualView.findViewBaseByName(StringDecoder.decode(
                        new byte[]{}, 32));

                if (endCardView != null) {
                    endCardView.setVisibility(1);
                }

                controlView.bindViews(this, virtualView);

                ViewBase videoViewBase = virtualView.findViewBaseByName(
                        StringDecryptor.decrypt2(new byte[]{},
                                203));

                // The player is set to autoplay, with its size taken from the ad's video info and
                // the mute button hidden when the ad asks for it.
                if (videoViewBase instanceof VideoPlayerView) {
                    VideoPlayerView playerView = (VideoPlayerView) videoViewBase;
                    this.videoView = playerView;
                    playerView.setAutoPlay(true);

                    AdIcon iconInfo = adModel.getVideo();
                    if (iconInfo != null) {
                        playerView.setVideoWidth(iconInfo.getWidth());
                        playerView.setVideoHeight(iconInfo.getHeight());
                    }

                    playerView.setPositionId(adModel.getPositionId());
                    playerView.setRequestId(adModel.getRequestId());

                    if (!showMuteButton) {
                        playerView.setMuteButtonVisible(false);
                    }

                    playerView.setControlsEnabled(true);
                    playerView.setMute(muted);
                }

                // The mute button is kept only for layout style 4. Bundled icons replace the
                // template's icons when either is missing, and the bitmaps are applied only when
                // both load.
                int adLayout = AdStyleUtil.getStyle(adModel);
                boolean isLandscape = adLayout == 4;

                ViewBase muteViewBase = virtualView.findViewBaseByName(
                        StringDecryptor.decrypt2(new byte[]{},
                                61));

                if (muteViewBase instanceof AdImageView) {
                    muteButton = (AdImageView) muteViewBase;

                    if (isLandscape) {
                        String muteIcon = muteButton.getSrcOne();
                        String unMuteIcon = muteButton.getSrcTwo();

                        if (com.vivo.advv.TextUtils.isEmpty(
                                muteIcon) || com.vivo.advv.TextUtils.isEmpty(unMuteIcon)) {
                            muteIcon = StringDecoder.decode(
                                    new byte[]{},
                                    71);
                            unMuteIcon = StringDecryptor.decrypt2(new byte[]{},
                                    1);
                        }

                        Bitmap muteBitmap = BitmapUtil.loadBitmap(context, muteIcon);
                        Bitmap unMuteBitmap = BitmapUtil.loadBitmap(context, unMuteIcon);

                        if (muteBitmap != null && unMuteBitmap != null) {
                            muteButton.setBitmaps(new Bitmap[]{muteBitmap, unMuteBitmap});
                        }

                        if (muted) {
                            muteButton.showFirstState();
                        } else {
                            muteButton.showSecondState();
                        }

                    } else {
                        muteViewBase.setVisibility(2);
                    }
                }

                // These binders run after the player is found, so the cover and control-view
                // summaries use the ad data already stored.
                bindCoverViews(virtualView, adModel, context);
                bindTipViews(virtualView);
                bindDetailTextViews(virtualView, adModel);
                bindIconViews(virtualView, adModel, context);

                controlView.bindAdData(context);

                ViewBase adInfoViewBase = virtualView.findViewBaseByName(
                        StringDecryptor.decrypt2(new byte[]{},
                                156));

                if (adInfoViewBase instanceof AdTextView) {
                    adInfoView = (AdTextView) adInfoViewBase;
                    adInfoView.bindAd(adModel);
                }

                controlView.startDownload();

                ViewBase feedbackViewBase = virtualView.findViewBaseByName(
                        StringDecryptor.decrypt2(new byte[]{},
                                41));

                // The feedback view supplies the bizKey used in later reports, and it is bound
                // with the suspension container found by name.
                if (feedbackViewBase instanceof FeedbackView) {
                    feedbackView = (FeedbackView) feedbackViewBase;
                    bizKey = feedbackView.getBizKey();
                    feedbackView.setAdLifecycle(this);
                    ViewBase suspensionContainerViewBase =
                            virtualView.findViewBaseByName(StringDecoder.decode(
                                    new byte[]{}, 223));
                    feedbackView.bind(this.adModel, suspensionContainerViewBase);
                }
            }

            AdRenderer adRenderer = renderer;
            if (adRenderer != null) {
                VafContext vafContext = adRenderer.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(videoView);
                    initLandingPage(adModel);
                }
            }
        }
    }

    /**
     * Click area 505 comes from the retention dialog: it is reported with the jump callback and
     * also grants the reward. Other sources go through handleClickReport. onAdClick fires in both
     * cases, even if the click was dropped because the host is finishing.
     */
    public void onVideoClick(int x, int y, int sceneFrom, AdData adModel,
                             RequestConfig.ClickSource clickSource) {
        boolean isAutoDl = DownloadUtil.isVideoAutoDownload(adModel);

        if (sceneFrom == 505) {
            AdClickInfo clickInfo = new AdClickInfo()
                    .setAutoDownload(isAutoDl)
                    .setClickArea(4)
                    .setClickType(1)
                    .setTriggerType(1)
                    .setX(x)
                    .setY(y)
                    .setClickSource(clickSource);

            reportClickEvent(clickInfo, false, sceneFrom, clickCallback);
            grantRewardOnce();
        } else {
            handleClickReport(new AdClickInfo()
                    .setAutoDownload(isAutoDl)
                    .setClickArea(4)
                    .setClickType(1)
                    .setTriggerType(1)
                    .setX(x)
                    .setY(y)
                    .setClickSource(clickSource));
        }

        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Hides feedback and sets closed so the title stops updating. Without an end-card URL the
     * player is released, and then a full-screen ad shows the end card, an ad with a jump target
     * opens the landing page and closes, and any other ad shows the skip view and reports a load
     * failure. With a URL, that page is opened and the ad closes.
     */
    private void handleRedirect(AdData adModel) {
        FeedbackView feedback = feedbackView;
        if (feedback != null) {
            feedback.hide();
        }

        closed = true;

        if (TextUtils.isEmpty(adModel.getEndCardUrl())) {
            releaseVideoView();

            if (isFullScreenAd) {
                switchToEndCard(true, 2);
            } else if (adModel.hasJumpTarget()) {
                openLandingPage(true, 2);
                closeAdActivity(true);
            } else {
                if (endCardView != null) {
                    endCardView.setVisibility(2);
                }

                controlView.showSkipView();
                ReportUtil.reportLoadFailure(adModel,
                        StringDecoder.decode(new byte[]{},
                                86), sourceId, "");
            }
        } else {
            releaseVideoView();
            AdJumpUtil.openLanding(getContext(), adModel, false,
                    false, backUrlInfo, this.sourceId, -1, 1, sceneType,
                    false, "", -1, false);
            closeAd();
        }
    }

    /**
     * The tip, divider and countdown start hidden; the progress callbacks and the show and switch
     * methods reveal them later. The tip gets default text only when the template left it empty.
     */
    private void bindTipViews(ViewBase rootView) {
        ViewBase tipViewBase = rootView.findViewBaseByName(StringDecoder.decode(
                new byte[]{}, 221));

        if (tipViewBase instanceof NativeText) {
            NativeText textBase = (NativeText) tipViewBase;
            textBase.setVisibility(2);
            tipText = textBase;

            if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                tipText.setText(StringDecryptor.decrypt2(new byte[]{}, 249));
            }
        }

        ViewBase lineViewBase = rootView.findViewBaseByName(
                StringDecoder.decode(new byte[]{}, 234));

        if (lineViewBase instanceof NativeLine) {
            lineViewBase.setVisibility(2);
            dividerLine = (NativeLine) lineViewBase;
        }

        ViewBase countdownViewBase = rootView.findViewBaseByName(
                StringDecryptor.decrypt2(new byte[]{}, 127));

        if (countdownViewBase instanceof NativeText) {
            countdownViewBase.setVisibility(2);
            countdownText = (NativeText) countdownViewBase;
        }
    }

    /**
     * Without a bitmap the cover image is hidden instead of being left blank. The title is set
     * only for non-empty text.
     */
    public void setCoverContent(String text, Bitmap imageBitmap) {
        if (imageBitmap != null) {
            ImageBase imageBase = coverImage;
            if (imageBase != null) {
                imageBase.setBitmap(imageBitmap);
            }
        } else {
            ViewBase imgBase = coverImage;
            if (imgBase != null) {
                imgBase.setVisibility(2);
            }
        }

        if (titleText != null && !TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    /**
     * Without app info, the rating, rating text, line, download count and logo are all hidden.
     * Otherwise the score is clamped to the range 4 to 5 (3.2 becomes 4, 4.6 stays 4.6 and 5.3
     * becomes 5), and each text or image is filled only when the template left it empty.
     */
    private void bindIconViews(ViewBase rootView, AdData adModel, Context context) {
        AdRatingInfo ratingInfo = adModel.getAppInfo();
        ViewBase ratingViewBase = rootView.findViewBaseByName(StringDecoder.decode(
                new byte[]{},
                181));

        ViewBase ratingTextViewBase = rootView.findViewBaseByName(StringDecoder.decode(
                new byte[]{},
                208));

        ViewBase lineViewBase = rootView.findViewBaseByName(StringDecoder.decode(
                new byte[]{},
                84));

        ViewBase downloadViewBase = rootView.findViewBaseByName(
                StringDecryptor.decrypt2(new byte[]{},
                        174));

        ViewBase logoViewBase = rootView.findViewBaseByName(StringDecoder.decode(
                new byte[]{},
                1));

        if (ratingInfo == null) {
            if (ratingViewBase != null) {
                ratingViewBase.setVisibility(2);
            }

            if (ratingTextViewBase != null) {
                ratingTextViewBase.setVisibility(2);
            }

            if (lineViewBase != null) {
                lineViewBase.setVisibility(2);
            }

            if (downloadViewBase != null) {
                downloadViewBase.setVisibility(2);
            }

            if (logoViewBase != null) {
                logoViewBase.setVisibility(2);
            }
        } else {
            float ratingValue = 5.0F;
            if (ratingInfo == null) {
                ratingValue = 4.0F;
            } else {
                float originalRating = ratingInfo.getScore();
                ratingValue = originalRating < 4.0F ? 4.0F
                        : (originalRating > 5.0F ? 5.0F : originalRating);
            }

            if (ratingViewBase instanceof RatingView) {
                RatingView ratingView = (RatingView) ratingViewBase;
                ratingView.setRating(ratingValue);
            }

            if (ratingTextViewBase instanceof NativeText) {
                NativeText textBase = (NativeText) ratingTextViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    textBase.setText(String.valueOf(ratingValue));
                }
            }

            if (downloadViewBase instanceof NativeText) {
                NativeText textBase = (NativeText) downloadViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    String downloadCount = ratingInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        textBase.setText(downloadCount
                                + StringDecoder.decode(new byte[]{},
                                122));
                    }
                }
            }

            if (logoViewBase instanceof NativeImage) {
                NativeImage imageBase = (NativeImage) logoViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(imageBase.getSrc())) {
                    Drawable logoDrawable = BitmapUtil.loadDrawable(context,
                            StringDecryptor.decrypt2(new byte[]{},
                                    78));
                    imageBase.setImageDrawable(logoDrawable, true);
                }
            }
        }
    }

    /**
     * landingPage actually holds the video URL. The callback is attached before start, so the
     * prepare and start events reach this view. Playback starts only when both the URL and the
     * player exist.
     */
    private void initLandingPage(AdData adModel) {
        AdIcon iconInfo = adModel.getVideo();
        landingPage = "";

        if (iconInfo != null) {
            landingPage = iconInfo.getVideoUrl();
            VideoPlayerView playerView = videoView;

            if (!TextUtils.isEmpty(landingPage) && playerView != null) {
                playerView.setVideoWidth(iconInfo.getWidth());
                playerView.setVideoHeight(iconInfo.getHeight());
                playerView.setPositionId(adModel.getPositionId());
                playerView.setRequestId(adModel.getRequestId());
                playerView.setMute(muted);
                playerView.setVideoCallback(videoCallback);
                playerView.start();
                playerView.play();
            }
        }

        if (adModel.getAdStyle() != 9 || TextUtils.isEmpty(landingPage)) {
            videoMode = 0;
        }
    }

    /**
     * Without app info, all six detail views are hidden. Otherwise each empty text is filled; the
     * size is whole kilobytes, for example 5,000,000 bytes gives 4882.
     */
    private void bindDetailTextViews(ViewBase rootView, AdData adModel) {
        ViewBase countViewBase = rootView.findViewBaseByName(
                StringDecryptor.decrypt2(new byte[]{},
                        54));

        ViewBase sizeViewBase = rootView.findViewBaseByName(
                StringDecoder.decode(new byte[]{},
                        160));

        ViewBase sourceViewBase = rootView.findViewBaseByName(
                StringDecoder.decode(new byte[]{},
                        114));

        ViewBase scoreViewBase = rootView.findViewBaseByName(
                StringDecoder.decode(new byte[]{},
                        155));

        ViewBase developerViewBase = rootView.findViewBaseByName(
                StringDecoder.decode(new byte[]{},
                        67));

        ViewBase permissionViewBase = rootView.findViewBaseByName(
                StringDecryptor.decrypt2(new byte[]{},
                        115));

        if (AppInfoUtil.hasAppInfo(adModel)) {
            AdRatingInfo ratingInfo = adModel.getAppInfo();

            if (countViewBase instanceof NativeText) {
                NativeText textBase = (NativeText) countViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    textBase.setText(ratingInfo.getAppName());
                }
            }

            if (sizeViewBase instanceof NativeText) {
                NativeText textBase = (NativeText) sizeViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    String sizePrefix = StringDecryptor.decrypt2(new byte[]{},
                            172);
                    textBase.setText(sizePrefix + ratingInfo.getVersionName());
                }
            }

            if (sourceViewBase instanceof NativeText) {
                NativeText textBase = (NativeText) sourceViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    long sizeKb = ratingInfo.getSize() / 1024L;
                    String sourceText = sizeKb + StringDecryptor.decrypt2(new byte[]{},
                            148);
                    textBase.setText(sourceText);
                }
            }

            if (scoreViewBase instanceof NativeText) {
                NativeText textBase = (NativeText) scoreViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    String scorePrefix = StringDecryptor.decrypt2(new byte[]{},
                            172);
                    textBase.setText(scorePrefix);
                }
            }

            if (developerViewBase instanceof NativeText) {
                NativeText textBase = (NativeText) developerViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    String developerPrefix = StringDecoder.decode(new byte[]{},
                            166);
                    textBase.setText(developerPrefix);
                }
            }

            if (permissionViewBase instanceof NativeText) {
                NativeText textBase = (NativeText) permissionViewBase;
                if (com.vivo.advv.TextUtils.isEmpty(textBase.getText())) {
                    textBase.setText(ratingInfo.getPermissions());
                }
            }
        } else {
            if (countViewBase != null) {
                countViewBase.setVisibility(2);
            }

            if (sizeViewBase != null) {
                sizeViewBase.setVisibility(2);
            }

            if (sourceViewBase != null) {
                sourceViewBase.setVisibility(2);
            }

            if (scoreViewBase != null) {
                scoreViewBase.setVisibility(2);
            }

            if (developerViewBase != null) {
                developerViewBase.setVisibility(2);
            }

            if (permissionViewBase != null) {
                permissionViewBase.setVisibility(2);
            }
        }
    }

    /**
     * Creates a new popup on each call and keeps the newest in adDialog. It is shown only when it
     * is not already showing.
     */
    private void showPopupDialog(int position) {
        if (adModel == null) {
            return;
        }

        AdPopupDialog popupDialog = this.adDialog = new AdPopupDialog(getContext(), adModel, sourceId);

        AdPopupDialog.DialogListener listener = this.dialogCallback;
        if (listener != null) {
            popupDialog.setDialogListener(listener);
        }

        if (this.adDialog != null && !this.adDialog.isShowing()) {
            this.adDialog.showWithType(position);
        }
    }

    /**
     * Drops the click when the host is not a live Activity. Otherwise it routes the click through
     * ClickHandler with the given callback and then reports it with the given area.
     */
    private void reportClickEvent(AdClickInfo clickInfo, boolean fromEndCard, int sceneFrom,
                                  ClickHandler.JumpCallback callback) {
        Context ctx = getContext();
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }

        boolean jumpFlag = clickInfo.jumpType == 2;

        clickInfo.setSourceAppend(sourceId).setToken(adKey).setBackUrlInfo(backUrlInfo)
                .setAdType(1).setSceneType(sceneType).setJumpFlag(jumpFlag);

        adModel.markClicked();
        ClickHandler.handleClickWithCallback(ctx, adModel, clickInfo, callback);
        reportAdEvent(clickInfo, fromEndCard, "", sceneFrom);
    }

    /**
     * Click area 503 comes from the retention dialog: it is reported as click type 1, trigger 1,
     * with the jump callback, and grants the reward. Other sources use click type 2, trigger 2,
     * through handleClickReport. onAdClick fires either way.
     */
    public void onEndCardClick(int x, int y, int sceneFrom, AdData adModel,
                               RequestConfig.ClickSource clickSource) {
        boolean isAutoDl = DownloadUtil.isEndCardAutoDownload(adModel);

        if (sceneFrom == 503) {
            AdClickInfo clickInfo = new AdClickInfo()
                    .setX(x)
                    .setY(y)
                    .setClickArea(4)
                    .setClickType(1)
                    .setTriggerType(1)
                    .setClickSource(clickSource).setAutoDownload(isAutoDl);

            reportClickEvent(clickInfo, false, sceneFrom, clickCallback);
            grantRewardOnce();
        } else {
            AdClickInfo clickInfo = new AdClickInfo()
                    .setX(x)
                    .setY(y)
                    .setClickArea(4)
                    .setClickType(2)
                    .setTriggerType(2)
                    .setClickSource(clickSource).setAutoDownload(isAutoDl);

            handleClickReport(clickInfo);
        }

        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void setTitleText(String text) {
        if (titleBar != null) {
            titleBar.setText(text);
        }
    }

    /**
     * Negative inputs leave the countdown unchanged. Otherwise it is made visible and shows total
     * minus current between two fixed strings; for example, 30 and 12 show 18.
     */
    public void updateCountdown(long total, long current) {
        if (total >= 0L && current >= 0L) {
            if (countdownText != null) {
                if (countdownText.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }

                String timeDiff = StringDecoder.decode(new byte[]{}, 219)
                        + (total - current) + StringDecoder.decode(
                        new byte[]{}, 142);
                countdownText.setText(timeDiff);
            }
        }
    }

    /**
     * Taps from the virtual-view tree use the CLICK source; swipes below use INTERACTION, with the
     * start point as the raw coordinates and the end point as x and y.
     */
    @Override
    public void reportClick(ViewBase viewBase, boolean clicked, String content, int rawX, int rawY,
                            int x, int y) {
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickSource(RequestConfig.ClickSource.CLICK);
        handleLandingClick(null, clickInfo, content, bizKey, clickCallback);
    }

    @Override
    public void reportSwipeClick(ViewBase viewBase, boolean clicked, String content,
                                 int viewType, double saturation, int startX, int startY, int endX,
                                 int endY) {
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(startX).setRawY(startY).setX(endX).setY(endY).setClickSource(RequestConfig.ClickSource.INTERACTION);
        handleLandingClick(null, clickInfo, content, bizKey, clickCallback);
    }

    /**
     * Landing events have no touch point, so -999 placeholders are used and the content comes from
     * the view's action string.
     */
    @Override
    public void reportLandingClick(ViewBase viewBase, AdTouchPosition landingEvent, boolean clicked) {
        String content = ViewParamParser.getActionString(viewBase);
        AdClickInfo clickInfo = new AdClickInfo();
        clickInfo.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickSource(RequestConfig.ClickSource.INTERACTION);
        handleLandingClick(landingEvent, clickInfo, content, bizKey, clickCallback);
    }

    /**
     * onAdClick fires before the host check, so it is sent even when the click is dropped. Area
     * and type are -1. The ClickHandler result is stored in adActionResult before the report reads
     * it.
     */
    private void handleLandingClick(AdTouchPosition landingEvent, AdClickInfo clickInfo,
                                    String content, String bizKey, ClickHandler.JumpCallback callback) {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }

        Context ctx = getContext();

        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }

        clickInfo.setClickArea(-1).setClickType(-1)
                .setSourceAppend(sourceId).setToken(adKey).setBackUrlInfo(backUrlInfo)
                .setAdType(1).setSceneType(sceneType).setJumpFlag(false);

        adModel.markClicked();
        adActionResult = ClickHandler.handleClickWithCallback(ctx, adModel, clickInfo, callback);

        reportLandingEvent(
                landingEvent,
                clickInfo,
                content,
                StringDecryptor.decrypt2(new byte[]{},
                        227),
                -1,
                bizKey);
    }

    /**
     * Notifies DelayTaskManager of the click under the startTime key, sends the monitor click with
     * the landing position, then sends the click report with the current adActionResult.
     */
    public void reportLandingEvent(AdTouchPosition landingEvent, AdClickInfo clickInfo,
                                   String content, String eventType, int clickArea, String bizKey) {
        DelayTaskManager.getInstance().notifyClick(startTime);

        MonitorReporter.reportClick(
                adModel,
                RequestConfig.AdModel.CLICK,
                clickInfo.rawX, clickInfo.rawY, clickInfo.x, clickInfo.y,
                -999, -999, -999, -999,
                landingEvent,
                sourceId,
                clickInfo.clickSource, null);

        clickInfo.setSourceAppend(sourceId).setActionResult(adActionResult).setToken(adKey).setAdType(1);
        ReportUtil.reportClick(adModel, clickInfo, content,
                String.valueOf(AdTypeConstants.AD_TYPE), eventType, clickArea, bizKey);
    }

    /**
     * For play-related areas 3, 4, 505 and 503, when the retention type is 1, the first retention
     * item adds parameters. Areas 3 and 4 add its countdown when it is positive; 505 and 503 add a
     * fixed "10" when the countdown is at least 10. Area 505 then adds "0" and 503 adds "1" under
     * their own keys. For example, area 503 with countdown 15 yields "10" and "1".
     */
    public void reportAdEvent(AdClickInfo clickInfo, boolean fromEndCard, String clickKey,
                              int clickArea) {
        DelayTaskManager.getInstance().notifyClick(startTime);

        AdTouchPosition touchPosition = new AdTouchPosition(adModel.getAdId());
        touchPosition.setX(clickInfo.touchX);
        touchPosition.setY(clickInfo.touchY);

        MonitorReporter.reportClick(
                adModel,
                RequestConfig.AdModel.CLICK,
                clickInfo.rawX, clickInfo.rawY, clickInfo.x, clickInfo.y,
                -999, -999, -999, -999,
                touchPosition,
                sourceId,
                clickInfo.clickSource, null);

        AdData dataBean = adModel;
        Map<String, String> params = new HashMap<>();

        boolean isPlayClick = clickArea == 3
                || clickArea == 4
                || clickArea == 505
                || clickArea == 503;

        if (isPlayClick && dataBean != null && dataBean.getAdInfo() != null
                && dataBean.getAdInfo().getRetainType() == 1) {
            List<AdPlayItem> playItems = dataBean.getAdInfo().getRetainItems();

            if (playItems != null && playItems.size() > 0) {
                AdPlayItem item = playItems.get(0);
                if (item != null) {
                    int playTime = item.getCountdown();
                    if (clickArea != 505 && clickArea != 503) {
                        if (playTime > 0) {
                            String playTimeStr = String.valueOf(playTime);
                            params.put(StringDecryptor.decrypt2(new byte[]{}, 69), playTimeStr);
                        }
                    } else if (playTime >= 10) {
                        String limitStr = String.valueOf(10);
                        params.put(StringDecryptor.decrypt2(new byte[]{}, 174), limitStr);
                    }
                }
            }
        }

        if (clickArea == 505) {
            String zeroStr = String.valueOf(0);
            params.put(StringDecoder.decode(new byte[]{}, 104), zeroStr);
        } else if (clickArea == 503) {
            String oneStr = String.valueOf(1);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 111), oneStr);
        }

        clickInfo.setActionResult(adActionResult).setSourceAppend(sourceId).setToken(adKey).setAdType(1);
        ReportUtil.reportAdClick(adModel, -1, clickInfo,
                String.valueOf(AdTypeConstants.AD_TYPE), fromEndCard, clickKey, -999, params);
    }

    /**
     * Stopping the lifecycle does nothing here; playback teardown happens in stopPlayback and
     * destroy.
     */
    @Override
    public void stop() {
        // No implementation needed
    }
}
