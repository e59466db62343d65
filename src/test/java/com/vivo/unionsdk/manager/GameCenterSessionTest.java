package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;

import host.gamecenter.GameCenterService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game-center path: UnionSdkManager's session with the game-center stand-in, and the jobs sent through it. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterSessionTest {
    private final List<String> events = new ArrayList<>();
    private GameCenterService gameCenter;
    private Activity activity;

    /** The game-center app at a version, bound for the SDK's bind intent (its names are hidden: empty). */
    public static GameCenterService installGameCenter(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        GameCenterService service = new GameCenterService();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);
        return service;
    }

    private void start(int versionCode) {
        gameCenter = installGameCenter(versionCode);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionSdkManager.getInstance().release();
        SdkInitializer.getInstance().setState(true, 1);
        UnionSdkManager.getInstance().init(activity, "app-1", false, new VivoConfigInfo());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private VivoPayCallback payResult() {
        return new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                events.add("pay " + code);
            }
        };
    }

    private static VivoPayInfo order(String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("app-1").setCpOrderNo(cpOrderNo).setProductName("gems")
                .setOrderAmount("100").build();
    }

    private void login() {
        UnionSdkManager.getInstance().registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("login cancel");
            }
        });
        UnionSdkManager.getInstance().openLoginPage(activity);
        idle();
    }

    @Test
    public void sessionStartsAndReplaysTheLoginAskedBeforeReady() {
        gameCenter = installGameCenter(1600);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionSdkManager.getInstance().release();
        SdkInitializer.getInstance().setState(true, 1);
        UnionSdkManager.getInstance().init(activity, "app-1", false, new VivoConfigInfo());
        login();
        idle();

        assertTrue(gameCenter.isBound());
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("login "));
    }

    @Test
    public void paymentIsUnpaidUnlessTheTestSetsItPaid() {
        start(2200);
        UnionSdkManager.getInstance().payWithSdkPush(activity, order("cp-1"), payResult());
        idle();
        gameCenter.setPaid("cp-2");
        UnionSdkManager.getInstance().payWithSdkPush(activity, order("cp-2"), payResult());
        idle();

        assertEquals("[pay -1, pay 0]", events.toString());
    }

    @Test
    public void channelPayWithholdSignPayAndRechargeGoThroughTheGameCenter() {
        start(5400);
        gameCenter.setPaid("cp-3");
        UnionSdkManager.getInstance().payWithChannel(activity, order("cp-3"), payResult(), 1);
        idle();
        VivoPayInfo withhold = new VivoPayInfo.Builder().setCpOrderNo("cp-4").build();
        UnionSdkManager.getInstance().withholdPay(activity, withhold, payResult());
        idle();
        VivoRechargeInfo recharge = new VivoRechargeInfo();
        UnionSdkManager.getInstance().recharge(activity, recharge, payResult());
        idle();

        // withhold without an agreement number is refused (-1) before the game center is asked
        assertEquals("[pay 0, pay -1, pay -1]", events.toString());
    }

    @Test
    public void versionGatesAnswerWithoutTheGameCenter() {
        start(610);
        UnionSdkManager.getInstance().recharge(activity, new VivoRechargeInfo(), payResult());
        UnionSdkManager.getInstance().getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
                events.add("real name " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("real name failed");
            }
        });
        UnionSdkManager.getInstance().requestCommunity(new VivoCommunityCallback() {
            @Override
            public void onCommunityResult(boolean success, String url, String name) {
                events.add("community " + success);
            }
        });
        idle();

        // recharge needs 622, real name 640, community 620
        assertEquals("[pay -1, real name failed, community false]", events.toString());
        assertFalse(gameCenter.commands.contains(GetRealNameInfoCommand.KEY));
    }

    @Test
    public void commandsReachTheGameCenterAndItsAnswersComeBack() {
        start(5400);
        login();
        events.clear();
        UnionSdkManager.getInstance().reportRoleInfo(new VivoRoleInfo());
        UnionSdkManager.getInstance().vibrate(3);
        UnionSdkManager.getInstance().showCoolLight(2);
        UnionSdkManager.getInstance().jumpTo(VivoConstants.JumpType.FORUM);
        UnionSdkManager.getInstance().registerSecretaryHandler(activity, new SecretaryHandler() {
            @Override
            public void onSecretaryEnable(boolean enable, int reason) {
                events.add("secretary " + enable);
            }

            @Override
            public void onMessageCountChanged(int count) {
                events.add("messages " + count);
            }
        });
        UnionSdkManager.getInstance().sendUnionCommand(activity, "cmd", "args", new VivoCallback() {
            @Override
            public void onCallbackResult(String command, String code, String data) {
                events.add(command + " " + code + " " + data);
            }
        });
        gameCenter.exitConfirmed = false;
        UnionSdkManager.getInstance().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("exit cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("exit");
            }
        });
        idle();

        assertTrue(gameCenter.commands.contains(RoleInfoReportCommand.KEY));
        assertTrue(gameCenter.commands.contains(GameVibrateCommand.KEY));
        assertTrue(gameCenter.commands.contains(ShowCoolLightCommand.KEY));
        assertTrue(gameCenter.commands.contains(JumpIndirectCommand.KEY));
        assertTrue(gameCenter.commands.contains(RegisterSecretaryCommand.KEY));
        assertEquals("[secretary true, messages 0, cmd 0 args, exit cancel]", events.toString());
    }

    @Test
    public void loginCancelledOnTheGameCenterPage() {
        start(1600);
        gameCenter.loginCancelled = true;
        login();

        assertEquals("[login cancel]", events.toString());
    }

    @Test
    public void missedOrdersAreAskedForAndReportedButTheirKeysAreHidden() {
        start(5400);
        UnionSdkManager.getInstance().registerMissOrderEventHandler(activity, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                events.add("missed " + orders.size());
            }
        });
        gameCenter.setPaid("cp-5");
        UnionSdkManager.getInstance().payWithSdkPush(activity, order("cp-5"), payResult());
        idle();
        UnionSdkManager.getInstance().checkMissOrder("cp-5");
        idle();
        UnionSdkManager.getInstance().reportOrderComplete(Arrays.asList("cp-5"));
        idle();

        // the game center lists the paid order, but each order's fields are read under hidden keys: the
        // handler gets nothing
        assertEquals("[pay 0]", events.toString());
        assertTrue(gameCenter.commands.containsAll(Arrays.asList(MissOrderHandlerCommand.KEY, QueryOrderCommand.KEY,
                SendCompleteOrderCommand.KEY)));
    }

    @Test
    public void lostSessionRebindsAndSendsTheWaitingCommand() {
        start(2200);
        List<ServiceConnection> connections = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections();
        assertFalse(connections.isEmpty());
        connections.get(0).onServiceDisconnected(new ComponentName("", ""));
        UnionSdkManager.getInstance().reportRoleInfo(new VivoRoleInfo());
        idle();

        // after the rebind the SDK tells the game center it reconnected, then sends the waiting command
        assertTrue(gameCenter.commands.contains(ClientReconnectRemoteCommand.KEY));
        assertEquals(RoleInfoReportCommand.KEY, (int) gameCenter.commands.get(gameCenter.commands.size() - 1));
    }

    @Test
    public void authenticationStopsAtTheHiddenResultKeyOfTheVerifyAnswer() {
        start(5400);
        login();
        AuthManager.getInstance().setClientId("app-1");
        AuthManager.setVerifying(AuthManager.getInstance(), false);
        AuthenticCallback callback = new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("verified");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("verify failed " + code);
            }
        };
        AuthManager.getInstance().startAuth(callback, activity, "key-1");
        AuthManager.getInstance().startAuth(callback, activity, "key-1");
        idle();

        // the answer's result sits under a hidden key: it reads as no number (104); the repeated call is ignored
        assertEquals("verify failed 104", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter(e -> e.startsWith("verify")).count());
        assertNotNull(gameCenter.commandArgs);
    }
}
