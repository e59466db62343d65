/*
 * Declares Java entry points whose bodies are supplied by native code through JNI; no method here
 * has a Java implementation. A native method that the loaded native library has not bound throws
 * UnsatisfiedLinkError when called, so callers depend on that library being ready first. Nearly
 * all methods are static; checkAndShowDialogIfBlacklist, showTipDialog, showCdKeyDialog and
 * registerBoxCallback are instance methods and need a NativeSdkBridge object. Many names are
 * overloaded, and the compiler picks the native entry point from the count and static types of the
 * arguments, so changing an argument's declared type can route a call to a different method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

import java.util.HashMap;

import app.activity.box.ui.dialog.callback.BoxCallback;

/** Native JNI bridge for SDK and engine callbacks used by the host game. */
public class NativeSdkBridge {
  static {
    // Runs once when the class is first initialized, before any method below can be called; if it
    // throws, initialization fails with ExceptionInInitializerError and every later use of the
    // class raises NoClassDefFoundError.
    iMoQqgVy.classes2Init0(465);
  }

  public static native boolean checkHasCutout();

  /**
   * Called on an instance rather than the class; calling it through a null reference throws
   * NullPointerException before any native code runs.
   */
  public native void checkAndShowDialogIfBlacklist();

  public static native void setTrackArtifact(String info);

  public static native int getCurBatteryLev();

  /**
   * The double parameter also accepts int and long arguments by widening, so TJUse(name, 1, 3)
   * passes 3.0 to native code.
   */
  public static native void TJUse(String info, int count, double result);

  public static native void getCashConfig();

  public static native String getOpenGLVersion();

  public static native int getIsHarmonyOs();

  public static native boolean getKeyEnable();

  public static native void getHbGroupMsg(int type, String info);

  /**
   * money is a float: a double such as 1.5 must be written 1.5f or cast, while an int such as 2
   * widens to 2.0f without a cast.
   */
  public static native void netCashCustomWithDraw(String userInfo, float money);

  public native void showTipDialog(String title, String msg);

  public static native boolean getConsumeOrderSwitch();

  public native void showCdKeyDialog(String msg);

  public static native String getAssetsFileData(String fileName);

  public static native void ohayooSetInitCallback();

  public static native void setKeyEnable(boolean result);

  public static native void closeAutoPos(String posId);

  public static native void pullLaunchAppList(String pkgName);

  public static native String getCustomSwitch(String key);

  public static native int getMarketType();

  public static native void netCashEnterWallet();

  /**
   * The two twelve-argument gameSystemQuery forms differ only in the ninth parameter, a String
   * here and a HashMap in the other, so the ninth argument's static type selects the native entry
   * point and a bare null there is ambiguous and does not compile.
   */
  public static native void gameSystemQuery(
      String name,
      String id,
      String token,
      String serverId,
      int level,
      int gameGua,
      int iconGua,
      int paySum,
      String nickname,
      String icon,
      String phone,
      String wheel);

  public static native void netCashGetRecordRequire(String type);

  public static native String getAutoNodeInfo();

  public static native void updateOrderStateV3(String adGroup);

  public static native void inviteBindWX(String info, String name, String session, String serverId);

  public static native void kafkaReport(int type, String info);

  public static native String getUpdateInfo();

  /**
   * Paired with the gameSystemReport form whose fifth parameter is a HashMap; a String fifth
   * argument lands here, and a null fifth argument must be cast to pick one.
   */
  public static native void gameSystemReport(
      String name,
      int pkg,
      int count,
      int level,
      String value,
      String from,
      String extra);

  public static native void xyxAdClickExposure(boolean click, String key);

  public static native void requestXyxConfig(String info);

  public static native void finishLevel(String level, String notice);

  public static native int getNetState();

  public static native boolean isExistModule(String name);

  public static native void updateWxInfoUserData(
      String openid, String unionid, String data, String orderId);

  public static native void getAccountLevel();

  public static native void getUserSysInfo(String order);

  public static native void replenishmentPayOrder();

  public static native void setDebug(boolean debug);

  public static native void TJPayCharge(String chargeType, int cash, int payment);

  public static native String getAndroidId();

  public static native void setAuthForceClose(boolean forceClose);

  public static native void exposure(String tag, String statKey);

  public static native void pvpBindWX(String info, String name, String session);

  public static native boolean getAuditSwitch();

  public static native int authState();

  /**
   * value is a float and thresholdCent an int; a double value needs a cast or an f suffix, which
   * may round it.
   */
  public static native void cashMoney(
      int type, String tag, String errorInfo, float value, int thresholdCent);

  public static native int openDeepLink(String url);

  public static native void openClientCenter(String qq, String qqGroup, boolean isVip);

  public static native void getAccountInfo();

  public static native boolean isAdReady(String format);

  /**
   * The two three-argument TJEventValue forms differ in the second parameter, a String here and a
   * HashMap<String, String> in the other; the argument's static type chooses, and null is
   * ambiguous.
   */
  public static native void TJEventValue(String eventName, String eventID, int result);

  public static native String getHostUrl(String placement, String channel);

  public static native String getSubChannel();

  public static native void orderPay(String orderId);

  public static native void inviteVisit();

  public static native String getLanguage();

  public static native void setALiYunUpData(String originalPayChannel);

  public static native void netCashGetUserInfo(String info, String name);

  public static native void getReportUserData();

  /**
   * Six of the seven parameters are Strings and width is the only float, so the compiler catches a
   * misplaced number but not misordered strings.
   */
  public static native void netCashAliWithDraw(
      String customQrCode, String currencyAmount, String productName, float width, String url, String mMaxTimes, String price);

  public static native void upScoreUserData(String key, String format);

  public static native void showMsgAD(String function, String unitId);

  public static native String getXyxConfigString();

  public static native void getWeChatInfo(int adType);

  public static native void loginAndGetUserInfo(int waitTime);

  public static native int openZfbDp();

  public static native int getChargeStatus();

  public static native String getDnid();

  public static native void initGameConfig(int adNid);

  public static native int getVideoLimitOpenNum();

  public static native void inviteADReport(int mApiKey);

  /**
   * from is a long, so an int argument widens; the last parameter is typed HashMap<String,
   * String>, so a variable declared as Map needs a cast and a HashMap<String, Object> is rejected
   * at compile time.
   */
  public static native void notifyNotification(
      int id, String scoreText, long from, int noticeId, HashMap<String, String> notLudeMap);

  public static native String getPkgName();

  public static native void updateOrderState(String orderId);

  public static native void getLostOrderData();

  public static native void ohayooGetAbConfig(String gameCode);

  public static native String getFeeInfoByType(int payType);

  public static native boolean isAdBeOpenInLevel(String tag, int rewardAd);

  public static native String getTasksActvitys();

  public static native void rankListUserData(String key, String value);

  public static native String getFeeItemByTypeAndId(int payType, int prodId);

  public static native void getUnshippedOrderListInThread();

  public static native void pvpGameStart(String info);

  /** 登录 */
  public static native void login(int type);

  /**
   * Chosen over the String-ninth form when the ninth argument is a HashMap; its four int
   * parameters keep the same positions, fifth through eighth.
   */
  public static native void gameSystemQuery(
      String userId,
      String roleName,
      String serverId,
      String channelId,
      int isMainChannel,
      int intChannelType,
      int postStr1,
      int postStr2,
      HashMap<String, String> postMap,
      String postStr4,
      String value,
      String orderId);

  public static native void gameSystemBind(
      String userId, String userId2, String channelId, String isMainChannel, String roleName, int orderId);

  public static native void setAccountId(String accountId);

  public static native void netCashGetNewWithDraw(
      String ethostname, String curCashAli, float getCoinCount);

  public static native void getBlackConfig(String filePath);

  public static native void TJEventValue(String eventName, HashMap<String, String> value, int userId);

  public static native void setLogFlag(boolean enable);

  /**
   * Returns a long; assigning it to an int needs a cast that keeps only the low 32 bits.
   */
  public static native long getElapsedRealtime();

  public static native void share(String imgId);

  public static native void setGameSystemUrl(String url);

  public static native void showPayFailDialog();

  public static native void upLoadFile(String moviePath, String backupPath);

  public static native String getCountry();

  /**
   * A leading String selects this form over netCashWithdraw(int, float); both end with a float
   * amount that int arguments widen into.
   */
  public static native void netCashWithdraw(String ethostname, int model, float getCoinCount);

  public static native void getMailConfig(String filePath);

  public static native void getIntegralData();

  public static native int getBannerHeight(String format);

  public static native String getUuid();

  public static native void reportUserData(String tag);

  public static native int getMusicVolume();

  /**
   * TJBonus(name, 1, 2.0, 3) reaches this four-argument form, while TJBonus(5, 2) goes to
   * TJBonus(double, int) with 5 widened to 5.0.
   */
  public static native void TJBonus(String name, int count, double cdKey, int loginCount);

  public static native void closeAd(String format);

  public static native void getDhmInfo(String filePath);

  public static native void setPayZfbFirst();

  public static native void getVerForNet();

  public static native void TJChargeResult(String orderId);

  public static native String getRemoteUrl(String url, String filePath);

  public static native String getCity();

  public static native void failLevel(String info, String id);

  public static native boolean grantedPermission(String permission);

  public static native void showToast(String content);

  public static native void useCDKey(String key);

  public static native void getOrderData(String orderInfo);

  public static native void setPayWxFirst();

  public static native void gameHolidays();

  public static native void getSurveyVerForNet();

  public static native void closeAccount();

  /**
   * orderPay has seventeen overloads chosen by argument count and static types: orderPay(3, "id")
   * calls this one, while orderPay("3", "id") calls orderPay(String, String).
   */
  public static native void orderPay(int prodId, String orderId);

  /**
   * A single HashMap argument selects this form; orderPay(null) matches both this and
   * orderPay(String) and fails to compile, so a null must be cast.
   */
  public static native void orderPay(HashMap<String, String> param);

  public static native void requestPermissions(String permission);

  public static native String getImei();

  public static native void shockPhone();

  public static native void setDomainType(int domainType);

  public static native String getBuyUserId();

  /**
   * getCoinCount is a float, which represents every integer exactly only up to 16777216; a larger
   * int count widens with rounding, for example 16777217 becomes 16777216.0f.
   */
  public static native void inviteWithDraw(int model, float getCoinCount);

  public static native void contentLayoutMoveUp();

  public static native String getScreenSafeRect();

  public static native boolean isMoreGameBtn();

  /**
   * share(null) matches both this and share(String) and does not compile without a cast to one
   * type.
   */
  public static native void share(HashMap<String, String> param);

  /**
   * The two eleven-argument gameSystemLogin forms differ only in the eighth parameter, a String
   * here and a HashMap in the later form; that argument's type decides.
   */
  public static native void gameSystemLogin(
      String curBatteryLev,
      String eventName,
      String token,
      int from,
      int lon,
      int idfa,
      int country,
      String play,
      String name,
      String id,
      String userExtData);

  public static native void getOrderDataV3(String mMaxTimes);

  public static native void netCashGetWithDrawConfig();

  /**
   * Numeric first two arguments pick this form over TJPay(String, String, int); ints widen, so
   * TJPay(6, 6, 1) passes 6.0 and 6.0.
   */
  public static native void TJPay(double cash, double payment, int adGroup);

  public static native void onPageEnd(String pageName);

  public static native void TJCustomEvent(String function, String option);

  public static native void TJPay(String orderId, String mMaxTimes, int adGroup);

  public static native String getChannel();

  public static native void netCashGetRequireWithDraw(String eventName, String format, float amount);

  public static native String getCLsn();

  public static native void getProdouctData();

  public static native void updateADCfg();

  public static native boolean isPatch();

  public static native String nativeGetConfigString();

  /**
   * A numeric first argument selects this form; the other TJPayAndBuy takes Strings first, second
   * and fourth and ints third and fifth.
   */
  public static native void TJPayAndBuy(double cash, String balanceStr, int count, double cdKey, int loginCount);

  public static native String getImsi();

  public static native void pvpLogin(String openId, String nickName, String avatar);

  public static native String getPrjid();

  public static native String getIp();

  public static native String getSignature();

  public static native boolean isBillingPointExist(String balanceStr);

  public static native String getConfigValue(String channel);

  public static native String getConfigVigameValue(String channel);

  public static native int getSurveyResState();

  public static native void openMarket(String pkgName);

  public static native void openMarketPlus(String pkgName, String url);

  /**
   * A boolean first argument always resolves to this form, since no other orderPay overload starts
   * with one.
   */
  public static native void orderPay(
      boolean payInfo, String orderPayJson);

  public static native String getOaid();

  public static native String getLsn();

  public static native void setNodeInfo(String name);

  public static native void getUserInfo(int waitTime);

  public static native void getQuestionWinConfig();

  public static native void pvpTicketReport(int version, int distributionId);

  public static native String getBuyChannel();

  public static native String getDefaultFeeItem(int profId);

  public static native String getNativeData(String format);

  public static native void openNewIntegralActivityV3(String mApiKey);

  public static native void showYXDebugDialog();

  public static native void openInnerUrl(String domainName);

  public static native void reportBalance(int ethostname, int filePath);

  public static native void openUserAgreement();

  public static native void TJBuy(String orderId, int color, double pkgName);

  public static native int getGiftCtrlFlagUse(int grade);

  public static native boolean isSupportSocialAgent(int platform);

  /**
   * miliseconds is a long, so an int such as 200 widens without a suffix or cast.
   */
  public static native void shockPhoneTime(long miliseconds);

  public static native String getAppKey();

  public static native void startLevel(String name);

  public static native void openIntegralActivity();

  public static native void closeMSGAD(String format);

  public static native void pvpReceiveAward(String value);

  public static native void setGameName(String name);

  public static native void inviteLogin();

  public static native void hideUpdateWin();

  public static native void setConsumeOrderSwitch(boolean isOn);

  /**
   * Overloaded with getDefaultFeeItem(int): the argument's static type decides, so 3 and "3" reach
   * different native entry points.
   */
  public static native String getDefaultFeeItem(String info);

  public static native String getDefaultFeeInfo();

  /**
   * Argument count alone separates this from setGameSystemUrl(String).
   */
  public static native void setGameSystemUrl(String url1, String url2);

  public static native void netCashWXLogin(String ethostname, String code, String userId, String cdKey);

  public static native void setTjParameter(String parameter);

  public static native void sumbitRankData(String mNowLevel, int pkg, int grade, int mMaxTimes, int mMaxOpportunityCount);

  public static native void TJCustomEvent(String function);

  public static native void inviteShare();

  public static native int getHideAdFlag();

  public static native String getAppName();

  public static native boolean redeemEnable();

  public static native String getRedPacketSwitch();

  public static native void openMiniProgram(String studentId, String originalUserName);

  public static native void openRank();

  public static native void openActivityNotice();

  public static native void netCashLogin();

  public static native String getAppid();

  public static native void certification(String userName, String userIdentity);

  /**
   * A leading String picks this form; netCashLimitWithdraw(int, float) takes the remaining two
   * arguments without it.
   */
  public static native void netCashLimitWithdraw(String ethostname, int model, float getCoinCount);

  public static native void checkOrderId(String orderId);

  public static native void netCashGetPigglyInfo();

  public static native void d(String tag, String message);

  public static native void getProdouctDataV3();

  public static native void netCashAwardCoins(int count);

  public static native void openPrivacyPolicy();

  public static native void openWxCustomer(String appId, String pagePath);

  public static native void netCashWithDrawCoins(String ethostname, int count, float getCoinCount);

  public static native void openQuestionH5(String mQuestionUrl);

  public static native String getLaunchOption();

  public static native void netCashBindAL(String ethostname);

  public static native void netCashBindWX(String ethostname, String wxOpenId, String wxNick, String wxMovieId);

  public static native void setCommonParameter(String parameter);

  public static native void getGameNoticeConfig();

  public static native boolean isPayReady();

  public static native void wordFilterUpdate();

  public static native boolean isAdTypeExist(String format);

  public static native void getChatList();

  public static native void openActivityWeb(String url, String mNowLevel);

  /**
   * Reached when the fifth argument is a HashMap<String, String>; a raw HashMap also binds here,
   * with an unchecked warning.
   */
  public static native void gameSystemReport(
      String name,
      int pkg,
      int count,
      int level,
      HashMap<String, String> param,
      String from,
      String extra);

  public static native void openQuestionnaire(String mQuestionUrl);

  public static native void netCashQuickAward(int model, String ethostname, int count);

  public static native void getInviteDrawList(int mPageIndex, int mPageSize);

  public static native void TJPayAndBuy(String type, String price, int count, String num, int level);

  /**
   * The HashMap counterpart of the earlier gameSystemLogin; a Map-typed eighth argument must be
   * cast to HashMap to compile.
   */
  public static native void gameSystemLogin(
      String curBatteryLev,
      String eventName,
      String token,
      int from,
      int lon,
      int idfa,
      int country,
      HashMap<String, String> playParams,
      String name,
      String id,
      String userExtData);

  public static native int getDefaultPayType();

  public static native void getLostOrderDataV3();

  public static native void gameSystemQuery(String openId);

  public static native void openSurveyH5(String mSurveyUrl);

  public static native int getButtonType(int ethostname);

  public static native void setSceneName(String mSceneName);

  /**
   * An int first argument picks this form; orderPayWithType(String, int, int, String) is the
   * other, and its two middle ints are named in the reverse order.
   */
  public static native void orderPayWithType(int cash, int balance, int count, String num);

  public static native void openExitGame();

  public static native void pvpWithDraw(String info);

  public static native void orderPayWithType(String info, int count, int balance, String description);

  public static native void openAppraise();

  public static native void pvpWithDrawList(int mPageIndex, int mPageSize);

  /**
   * orderPay("p", 1, "u") resolves here; adding an int before the url, as orderPay("p", 1, 2,
   * "u"), selects the four-argument String form.
   */
  public static native void orderPay(String orderNo, int productId, String url);

  public static native boolean isSupportExit();

  public static native void TJProfileSignIn(String domainName, String log);

  public static native String getWifiSSID();

  public static native String getVerName();

  public static native void openActivityPage();

  public static native void getInviteInfo();

  public static native String getUnshippedOrderList();

  public static native void inviteGetRankInfo();

  public static native void reportIntegral(String score);

  public static native void orderPay(int cash, int balance, int count, String num);

  public static native void netCashGetCoins();

  public static native void reportUserGameInfo(
      String name,
      String id,
      int count,
      String from,
      String value,
      String dnid,
      int domainType,
      int level,
      String url);

  public static native void getSurveyWinConfig();

  public static native void openFeedback(String info, String eventName);

  public static native void openDB();

  public static native void openNewIntegralActivity(String mApiKey);

  public static native void orderPay(String orderNo, int productId, int count, String url);

  public static native void netCashGetPiggly();

  public static native boolean openNotificationSettings();

  /**
   * getFeeItemByTypeAndId(1, 2) goes to the (int, int) form; a String second argument such as "2"
   * comes here.
   */
  public static native String getFeeItemByTypeAndId(int payType, String prodId);

  public static native void setHideAdFlag(int flag);

  public static native void downloadApp(String mApiKey);

  public static native void openUserAgreementNoCompany();

  public static native void openUserAgreementByWeb();

  public static native boolean CDKeyIsSupport();

  public static native void OpenWebGLGame(String url);

  /**
   * The first parameter is a double, so TJBonus(5L, 1) also lands here by widening.
   */
  public static native void TJBonus(double amount, int source);

  /**
   * Three TJCustomEvent forms exist: one String, two Strings, or a String and a HashMap;
   * TJCustomEvent(id, null) is ambiguous between the last two.
   */
  public static native void TJCustomEvent(String eventId, HashMap<String, String> params);

  public static native void TJProfileSignOff();

  public static native void applicationExit();

  public static native String consumePayOrder(String orderInfo);

  public static native String getAdPositionParam(String position, String key);

  public static native void getInviteDevoteList(int pageIndex, int pageSize);

  public static native void getLoginNoticeConfig();

  public static native int getQuestionResState();

  public static native boolean identityCardVerification(String idCard);

  public static native void invitePassReport(int level);

  public static native void netCashLimitWithdraw(int model, float getCoinCount);

  public static native void netCashWithdraw(int model, float getCoinCount);

  public static native void onPageStart(String pageName);

  public static native void openAd(String position);

  /**
   * The four ints follow the position string; calling openAd with only the string selects
   * openAd(String) instead.
   */
  public static native void openAd(String position, int x, int y, int width, int height);

  public static native void openAuth();

  public static native void openAutoPos(String posId);

  public static native void openDialogWeb(String url, String title);

  public static native void openFeedback();

  public static native void openFeedback(String info);

  public static native void openMoreGame();

  public static native void openUrl(String url);

  public static native void openYsAd(String position, int x, int y, int width, int height);

  /**
   * Adds a sixth int to the five-int openYsAd form; argument count alone chooses between them.
   */
  public static native void openYsAd(String position, int x, int y, int width, int height, int style);

  /**
   * orderPay(5) lands here and orderPay(5, 10) on orderPay(int, int); a long argument matches
   * neither, since long never narrows to int implicitly.
   */
  public static native void orderPay(int prodId);

  public static native void orderPay(int prodId, int price);

  /**
   * orderPay(3, 10, "u") resolves here, whereas orderPay(3, "u") goes to orderPay(int, String).
   */
  public static native void orderPay(int prodId, int price, String userData);

  /**
   * The int-first and String-first eight-argument forms match apart from the first parameter,
   * whose static type picks the overload; the nine-argument forms add a trailing String.
   */
  public static native void orderPay(
      int prodId, int price, String name, String desc, int count, String userData, String extra, String callbackData);

  public static native void orderPay(
      int prodId,
      int price,
      String name,
      String desc,
      int count,
      String userData,
      String extra,
      String callbackData,
      String orderId);

  /**
   * An int followed by a HashMap selects this form among the orderPay overloads.
   */
  public static native void orderPay(int prodId, HashMap<String, String> params);

  /**
   * orderPay("7", 10) resolves here, while orderPay(7, 10) goes to orderPay(int, int).
   */
  public static native void orderPay(String prodId, int price);

  public static native void orderPay(
      String prodId, int price, String name, String desc, int count, String userData, String extra, String callbackData);

  public static native void orderPay(
      String prodId,
      int price,
      String name,
      String desc,
      int count,
      String userData,
      String extra,
      String callbackData,
      String orderId);

  /**
   * Two Strings select this form; a String and an int select orderPay(String, int) instead.
   */
  public static native void orderPay(String prodId, String userData);

  public static native void pvpAdReport(int type);

  public static native void reportAbTestAction(String action);

  public static native String wordFilter(String text);

  /**
   * Takes a BoxCallback from app.activity.box.ui.dialog.callback; like the dialog methods it is
   * called on an instance, not the class.
   */
  public native void registerBoxCallback(BoxCallback callback);
}
