/*
 * Entry point whose methods mostly take an int type, the same key getAgent(int) uses, for login,
 * logout, user info, sharing, invites, launches and Activity lifecycle forwarding. Every method
 * except getAgents is native, so the Java side holds only state: a static instance, an agent list,
 * two flags, an app id and two callback lists.
 */
package com.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.iMoQqgVy;

import com.channel.core.agent.Agent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.callback.MiniProgramCallback;
import app.sdk.callback.ResultCallback;
import app.sdk.callback.WxConfigCallback;

public class SdkManager{

  // Native registration must run before the static fields are set.
  static {
    iMoQqgVy.classes2Init0(671);
  }

  /**
   * The trailing braces make this an anonymous ArrayList subclass, not a plain ArrayList; it
   * starts empty, and final fixes only the reference, so its contents can still change.
   */
  private static final List<String> packageNames = new ArrayList<String>(){};
  /**
   * Null when the class is initialized; the class also keeps Java's implicit public constructor,
   * so instances can be created without getInstance.
   */
  private static SdkManager instance = null;

  /**
   * Empty on construction; getAgents returns this same list rather than a copy, so changes made by
   * callers alter the manager's state.
   */
  private List<Agent> agents = new ArrayList<>();
  private boolean initialized = false;
  private int loginType = 0;

  /**
   * volatile makes each write visible to reads on other threads without locking, though a
   * read-then-write sequence is still not atomic.
   */
  private volatile String wxAppId;

  /**
   * Null until assigned; once set, iteration sees a snapshot and may run while callbacks are
   * added, each add copying the array.
   */
  private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

  /**
   * Also null at construction; as a plain List it has none of the copy-on-write behavior of
   * wxConfigCallbacks.
   */
  private List<MiniProgramCallback> miniProgramCallbacks;

  /**
   * Static and handed the manager explicitly; a null manager throws NullPointerException, and the
   * raw List returned is the live agents field.
   */
  public static List getAgents(SdkManager manager) {
    return manager.agents;
  }

  public native void setWxAppid(String wxAppid);

  private native void a();

  private native void a(Context context);

  public static native SdkManager getInstance();

  public native void init();

  public native boolean isInited(int type);

  private native void a(String appId);

  /**
   * 登陆
   * @param type
   */
  public native void login(int type);

  public native void login(int type, int mode);

  public native void login(int type, final ResultCallback callback);

  /**
   * 判断渠道是否已经登陆成功
   * @param type
   * @return
   */
  public native boolean isLogined(int type);

  /**
   * 查询用户信息
   * @param type agent type
   */
  public native HashMap<String, String> getUserInfo(int type);

  /**
   * 退出渠道的登陆
   * @param type
   */
  public native void logout(int type);

  /**
   * 渠道分享
   * @param params
   */
  public native void shareWithDialog(HashMap<String, String> params, final ResultCallback callback);

  public native void shareWithDialog(HashMap<String, String> params);

  public native void share(HashMap<String, String> params);

  public native void share(HashMap<String, String> params, final ResultCallback callback);

  /**
   * Takes a request code and permission names, as Android permission requests do, plus tittle,
   * summey and position arguments.
   */
  public native void askPeopleForSomething(int requestCode, String[] permissions, String tittle, String summey, int position);

  public native void invite(HashMap<String, String> params);

  /**
   * Returns a boxed Boolean, so by its type the result can be null, and unboxing a null would
   * throw.
   */
  public native Boolean inviteEnable(HashMap<String, String> params);

  /**
   * 唤起显示渠道注册的跳转界面
   * @param type
   */
  public native void launchPage(int type, String page, String from);

  /**
   * 查询渠道登陆的结果
   * @param type
   * @return
   */
  public native HashMap<String, String> getLoginResult(int type);

  public native Agent getDefaultAgent();

  public native Agent getAgent(int type);

  public native void openApplication(int type);

  public native void launchMiniProgram(int type, String userName, String path);

  public native void dispatchLaunchMiniProgramResult(int errCode, String errStr, String extraData);

  /**
   * Takes the same callback type stored in wxConfigCallbacks; registerMiniProgramCallbacks
   * likewise matches miniProgramCallbacks.
   */
  public native void registerWxConfigCallback(final WxConfigCallback callback);

  public native void dispatchLaunchAppResult(String openId, int openIdErrcode, String extInfo, String country);

  public native  void registerMiniProgramCallbacks(MiniProgramCallback callback);

  public native void openWxCustomer(String id, String url, final ResultCallback callback);

  /**
   * Each activityOn method takes the Activity plus that Activity callback's own arguments, so a
   * host Activity can forward each lifecycle call from its matching override.
   */
  public native void activityOnCreate(Activity activity);

  public native void activityOnRestart(Activity activity);

  public native void activityonStart(Activity activity);

  public native void activityOnResume(Activity activity);

  public native void activityOnPause(Activity activity);

  public native void activityOnStop(Activity activity);

  public native void activityOnSaveInstanceState(Activity activity, Bundle outState);

  public native void activityOnDestroy(Activity activity);

  public native void activityOnConfigurationChanged(Activity activity, Configuration newConfig);

  public native void activityOnNewIntent(Activity activity, Intent intent);

  public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

  public native boolean isSupportSocialAgent(int agentType);

  public native void setUserInfo(int type, HashMap<String, String> value);

  public native void updateUserInfo(int type, int gameLevel);

  public native void updateUserInfo(int type, ResultCallback callback);
}
