package host.gamecenter;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.request.PayInfoRequest;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.cmd.CommunityResultCallback;
import com.vivo.unionsdk.cmd.ExitResultCallback;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.LoginResultCallback;
import com.vivo.unionsdk.cmd.OrderResultCallback;
import com.vivo.unionsdk.cmd.PayResultCallback;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RealNameResultCallback;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.SecretaryEventCallback;
import com.vivo.unionsdk.cmd.SecretaryStateCallback;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cmd.SignPayResultCallback;
import com.vivo.unionsdk.cmd.UnionCommandResultCallback;
import com.vivo.unionsdk.cmd.VibrateStatusResultCallback;
import com.vivo.unionsdk.cmd.VivoUnionCommand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the game-center app (a host: sign-in and billing) that the channel SDK binds. A same-process
 * binder: tests register it for the SDK's bind intent and install its package with the version code they pick.
 * It answers a login with an account made from the request (the calling package and app id), every payment,
 * recharge and pay agreement unpaid (only a test's setPaid makes an order paid), and keeps what it was sent.
 * Apps before version 600 answer through the callbacks of registerCallBack, later ones through IClient.
 */
public class GameCenterService extends ExecuteServiceAIDL.Stub {
    // The keys of sdkplugin's StatusCallback and PayCallback.
    private static final int STATUS_CALLBACK = 50202;
    private static final int PAY_INFO_CALLBACK = 50203;
    private static final List<Integer> PAY_JUMPS = Arrays.asList(3, 13, 27, 39, 40, 45);
    public final List<Integer> commands = new ArrayList<>();
    public final List<JSONObject> commandArgs = new ArrayList<>();
    public boolean abilities = true;
    public boolean exitConfirmed = true;
    public boolean loginCancelled;
    private final Set<String> paidOrders = new HashSet<>();
    private final Set<String> missedOrders = new LinkedHashSet<>();
    private IClient client;
    private String appId;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private ISinglePayCallBack singlePayCallBack;

    /** A test's own call: the order (trade number or game order number, or agreement number) counts as paid. */
    public void setPaid(String orderKey) {
        paidOrders.add(orderKey);
    }

    public boolean isBound() {
        return client != null || accountCallBack != null;
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                 int orientation, ISinglePayCallBack singlePayCallBack) {
        this.accountCallBack = accountCallBack;
        this.payCallBack = payCallBack;
        this.singlePayCallBack = singlePayCallBack;
    }

    @Override
    public void registerClient(IClient client, String packageName, String appId, int clientCode, int sdkVersion) {
        this.client = client;
        this.appId = appId;
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public boolean checkApkAbility(String ability, String packageName, String extra) {
        return abilities;
    }

    @Override
    public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
        JSONObject args;
        try {
            args = new JSONObject(jsonArg);
        } catch (JSONException e) {
            throw new IllegalArgumentException(jsonArg, e);
        }
        commands.add(commandKey);
        commandArgs.add(args);
        if (commandKey == JumpCommand.KEY) {
            jump(args.optInt("jumpType"), args, packageName);
        } else if (commandKey == GetRealNameInfoCommand.KEY) {
            answer(RealNameResultCallback.KEY, "verified", "false", "age", "-1");
        } else if (commandKey == RequestCommunityCommand.KEY) {
            answer(CommunityResultCallback.KEY, "success", "false");
        } else if (commandKey == RegisterSecretaryCommand.KEY) {
            answer(SecretaryEventCallback.KEY, "enable", "true", "reason", "0");
            answer(SecretaryEventCallback.KEY, "count", "0");
        } else if (commandKey == QueryVibrateEnableStatusCommand.KEY) {
            answer(VibrateStatusResultCallback.KEY, "status", abilities ? "0" : "2");
        } else if (commandKey == VivoUnionCommand.KEY) {
            answer(UnionCommandResultCallback.KEY, "command", args.optString("command"), "code", "0", "data", args.optString("params"));
        } else if (commandKey == QueryOrderCommand.KEY) {
            JSONArray orders = new JSONArray();
            for (String order : missedOrders) {
                orders.put(new JSONObject(Collections.singletonMap("transNo", order)));
            }
            answer(OrderResultCallback.KEY, "orders", orders.toString());
        } else if (commandKey == SendCompleteOrderCommand.KEY) {
            missedOrders.removeAll(Arrays.asList(args.optString("transNos").split(",")));
        } else if (commandKey == VerifyRequest.KEY) {
            answer(STATUS_CALLBACK, "result", "0");
        } else if (commandKey == PayInfoRequest.KEY) {
            answer(PAY_INFO_CALLBACK);
        }
    }

    private void jump(int jumpType, JSONObject args, String packageName) throws RemoteException {
        if (jumpType == 2 && loginCancelled) {
            answer(LoginResultCallback.KEY, "result", "1");
        } else if (jumpType == 2) {
            String uid = "uid-" + appId + "-" + packageName;
            if (accountCallBack != null) {
                accountCallBack.loginResult("1", uid, packageName);
            } else {
                answer(LoginResultCallback.KEY, "result", "0", "openId", uid, "userName", packageName, "authToken", "auth-" + uid,
                        "accessToken", "access-" + uid);
            }
        } else if (PAY_JUMPS.contains(jumpType)) {
            String transNo = args.optString("transNo");
            String cpOrderNumber = args.optString("cpOrderNumber");
            boolean paid = paidOrders.contains(transNo) || paidOrders.contains(cpOrderNumber);
            if (paid) {
                missedOrders.add(transNo.isEmpty() ? cpOrderNumber : transNo);
            }
            if (payCallBack != null) {
                payCallBack.payResult(transNo.isEmpty() ? cpOrderNumber : transNo, paid, "unpaid", null, null);
            } else {
                answer(PayResultCallback.KEY, "transNo", transNo, "cpOrderNumber", cpOrderNumber, "code", paid ? "0" : "-1");
            }
        } else if (jumpType == 49) {
            String agreementNo = args.optString("cpAgreementNo");
            answer(SignPayResultCallback.KEY, "code", paidOrders.contains(agreementNo) ? "0" : "-1", "agreementNo", agreementNo);
        } else if (jumpType == 25) {
            answer(SecretaryStateCallback.KEY, "running", "false", "failed", "false");
        } else if (jumpType == 31) {
            answer(ExitResultCallback.KEY, "confirm", String.valueOf(exitConfirmed));
        }
    }

    private void answer(int key, String... pairs) throws RemoteException {
        JSONObject result = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                result.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (client != null) {
            client.doCommandCallback(key, result.toString());
        }
    }
}
