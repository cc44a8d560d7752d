/*
 * Bridges a Unity game to the QuickGame SDK. Unity calls the public methods (init, login, pay, the
 * role logs and others), which pack their arguments into a Message for mHandler. handleMessage
 * then runs the SDK call on the handler's thread. SDK results come back through SampleSDKCallback
 * and SamplePaymentCallback, which answer Unity via callUnityFunc. onCreate creates and
 * initializes sdkInstance and the Firebase manager, so every handler case that uses them depends
 * on onCreate having run. Unity must call init before any callback can reach it, because
 * callUnityFunc drops messages while gameObjectName is empty.
 */
package com.tortemex.youyiplugin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the Handler.Callback for its own mHandler, so Unity-side requests and SDK work share one
 * dispatch point; also receives the runtime permission result it requests in onCreate.
 */
public class MainActivity extends UnityPlayerActivity implements Handler.Callback, ActivityCompat.OnRequestPermissionsResultCallback {
    private final String LOG = "QUICK_GAME";
    private QuickGameManager sdkInstance;
    /**
     * Assigned in onCreate and possibly null; each payment callback receives it and skips its
     * Firebase event when it is null.
     */
    HWFirebaseManager fbMgrInstance;
    /**
     * Passed to requestPermissions in onCreate and compared in onRequestPermissionsResult so only
     * that request drives the settings-page fallback.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;   // 系统权限管理页面的参数
    /**
     * Built in a field initializer with no Looper argument, so it binds to the looper of the
     * thread constructing the activity; handleMessage therefore runs there, whatever thread called
     * the public methods.
     */
    private Handler mHandler = new Handler(this);

    /**
     * Each MSG_ code is posted by exactly one public method and selects one case in handleMessage.
     */
    private static final int MSG_INIT = 101;
    private static final int MSG_LOGIN = 102;
    private static final int MSG_SWITCH_ACCOUNT = 103;

    private static final int MSG_PAY = 104;
    private static final int MSG_CREATE_ROLE_LOG = 105;
    private static final int MSG_LOGIN_ROLE_LOG = 106;
    private static final int MSG_LEVEL_LOG = 107;

    private static final int MSG_REPORT_ACTION = 108;
    private static final int MSG_CAN_ENTER_SERVER_JUDGE = 109;
    private static final int MSG_EXIT = 110;

    /**
     * Set by init; callUnityFunc refuses to send anything while it is null or empty.
     */
    private String gameObjectName;

    /**
     * Set only in the MSG_INIT case, so a second init call answers OnInitSuccess at once instead
     * of reposting.
     */
    private boolean mInited = false;

    private HashMap<String,String> goodIdMap = new HashMap<>();
    /**
     * Single exit toward Unity. The empty-name guard enforces the init-first order, and every
     * message then goes to the Unity object "SDKMgr" with the given method name and string
     * payload.
     */
    private void callUnityFunc(String act, String data) {
        if (TextUtils.isEmpty(gameObjectName)) {
            Log.e(LOG, "gameObject is null, please set gameObject first");
            return;
        }
        Log.e("--------","callUnityFunc:   "+act);
        UnityPlayer.UnitySendMessage("SDKMgr", act, data);
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Cases that cast msg.obj expect the exact map type and keys their posting method builds;
        // a mismatch throws ClassCastException here.
        switch (msg.what) {
            case MSG_INIT: {
                Map<String, String> initData = (Map<String, String>) msg.obj;
                Log.i(LOG,"onInitFinished       开始初始化SDK");
                // Marked before replying so that any later init call takes the early-return path.
                mInited = true;
                callUnityFunc("OnInitSuccess", "");
            }
            break;
            case MSG_LOGIN:
                Log.i(LOG,"调用登录");
                // The outcome arrives asynchronously in SampleSDKCallback.onLoginFinished, not
                // here.
                sdkInstance.login(MainActivity.this);
                break;
            case MSG_SWITCH_ACCOUNT:
                Log.i(LOG,"切换用户");
                // Completion is reported through SampleSDKCallback.onLogout, which sends
                // OnLogoutSuccess.
                sdkInstance.logout(MainActivity.this);
                break;
            case MSG_PAY: {
                Map<String, Object> payData = (Map<String, Object>) msg.obj;
                String cpOrderID = (String) payData.get("cpOrderId");
                String amount = (String)  payData.get("amount");
                String goodsId = (String) payData.get("goodsId");
                String goodsName = (String)  payData.get("goodsName");
                String roleId = (String)  payData.get("roleId");
                String roleName = (String)  payData.get("roleName");
                String serverId = (String)  payData.get("serverId");
                String serverName = (String)  payData.get("serverName");
                // The boxed Integer put by pay is unboxed here; a missing "level" entry would
                // throw NullPointerException.
                int level = (int) payData.get("level");
                String extendParams = (String)  payData.get("extendParams");

                Log.i(LOG,"调用支付");
                QGOrderInfo orderInfo = new QGOrderInfo();
                orderInfo.setOrderSubject("xianjing"); // 设定游戏名给运营参考
                orderInfo.setProductOrderId(cpOrderID);
                // A non-numeric amount string throws NumberFormatException here, before any SDK
                // call is made.
                orderInfo.setAmount(Double.valueOf(amount));
                orderInfo.setSuggestCurrency("USD");
                // 接入侧根据实际产品ID配置
                String strGoods ="product_" + Double.valueOf(amount)+"_ro";
                // The goods id comes from the parsed amount, not from the goodsId argument: "4.99"
                // gives product_4.99_ro, while "5" parses to 5.0 and gives product_5.0_ro.
                orderInfo.setGoodsId(strGoods);
                // SDK透传字段
                orderInfo.setExtrasParams(extendParams);
                // 回调地址
                orderInfo.setCallbackURL(goodsName);

                Log.i(LOG,"=========================goodsID = " + orderInfo.getGoodsId());

                QGRoleInfo roleInfo = new QGRoleInfo();
                roleInfo.setRoleId(roleId);
                roleInfo.setRoleLevel(String.valueOf(level));
                roleInfo.setRoleName(roleName);
                roleInfo.setServerName(serverName);
                roleInfo.setVipLevel("0");

                // A new callback per order, given the Firebase manager so that a success can also
                // log a custom event.
                SamplePaymentCallback callback = new SamplePaymentCallback();
                callback.Init(fbMgrInstance);

                // Returns before payment completes; the result arrives in SamplePaymentCallback.
                sdkInstance.pay(MainActivity.this, orderInfo, roleInfo,callback);

                // 同时还要记录谷歌参数 专门对接谷歌
                double dRealPrice = Double.valueOf(amount);
                String goodsType = orderInfo.getSkuType();
                String locality = "USD";
                boolean isTest = true;
                // Uses the caller's goodsId rather than the derived product id, with a quantity of
                // 1 and the same parsed amount.
                sdkInstance.logInitiateCheckoutEvent(goodsId, orderInfo.getProductOrderId(), goodsType, 1, isTest, locality, dRealPrice);

            }
            break;
            case MSG_CREATE_ROLE_LOG: {
                Map<String, Object> roleLogData = (Map<String, Object>) msg.obj;
                String roleId = (String)  roleLogData.get("roleId");
                String roleName = (String)  roleLogData.get("roleName");
                String serverId = (String)  roleLogData.get("serverId");
                String serverName = (String)  roleLogData.get("serverName");
                // As in the other role cases, level must be present or the unboxing throws.
                int level = (int) roleLogData.get("level");
                String spare = (String)  roleLogData.get("spare");
                Log.i(LOG,"创建角色");
                break;
            }
            case MSG_LOGIN_ROLE_LOG: {
                Map<String, Object> roleLogData = (Map<String, Object>) msg.obj;
                String roleId = (String)  roleLogData.get("roleId");
                String roleName = (String)  roleLogData.get("roleName");
                String serverId = (String)  roleLogData.get("serverId");
                String serverName = (String)  roleLogData.get("serverName");
                int level = (int) roleLogData.get("level");
                String spare = (String)  roleLogData.get("spare");
                Log.i(LOG,"调用登录角色信息");
                break;
            }
            case MSG_LEVEL_LOG: {
                Map<String, Object> roleLogData = (Map<String, Object>) msg.obj;
                String roleId = (String)  roleLogData.get("roleId");
                String roleName = (String)  roleLogData.get("roleName");
                String serverId = (String)  roleLogData.get("serverId");
                String serverName = (String)  roleLogData.get("serverName");
                int level = (int) roleLogData.get("level");
                String spare = (String)  roleLogData.get("spare");
                Log.i(LOG,"调用角色升级上报");
                break;
            }
            case MSG_REPORT_ACTION: {
                // Unity发来的自定义事件的情况
                HashMap<String, Object> eventData = (HashMap<String, Object>) msg.obj;
                // A map without an "event" key leaves the case early, so not even the log line is
                // written.
                if (!eventData.containsKey("event")) break;
                Log.i(LOG, "MSG_REPORT_ACTION");
            }
            break;
            case MSG_CAN_ENTER_SERVER_JUDGE: {
                Map<String, String> enterData = (Map<String, String>) msg.obj;
                String serverId = enterData.get("serverId");
                String serverName = enterData.get("serverName");
                Log.i(LOG,"MSG_CAN_ENTER_SERVER_JUDGE");
                // Replies "1" to Unity regardless of which server id or name was passed.
                callUnityFunc("OnCanEnterServerJudge", "1");
            }
            break;
            case MSG_EXIT: {
                Log.i(LOG,"退出游戏");
                break;
            }
        }
        // Returning false lets Handler fall through to its own handleMessage after this one.
        return false;
    }

    private String goodIdMapping(String cpGoodId) {
        if (goodIdMap.isEmpty()) {
            goodIdMap.put("101","product_0.99_ro");
            goodIdMap.put("102","product_1.99_ro");
            goodIdMap.put("103","product_2.99_ro");
            goodIdMap.put("104","product_4.99_ro");
            goodIdMap.put("105","product_14.99_ro");
            goodIdMap.put("102","product_19.99_ro");
            goodIdMap.put("102","product_49.99_ro");
            goodIdMap.put("102","product_99.99_ro");
        }
        return "null";
    }

    /**
     * Entry point Unity must call first. It records the target object name and, unless already
     * initialized, reads the ids and version from manifest metadata and posts MSG_INIT.
     */
    public void init(final String gameObjectStr) {
        Log.e(LOG,"---------------------"+gameObjectStr);
        gameObjectName = gameObjectStr;
        // Repeat calls skip the metadata read and reply immediately.
        if (mInited) {
            callUnityFunc("OnInitSuccess", "");
            return;
        }
        try {
            // 优易游戏ID
            String gameId = "";
            // 优易AppKey
            String appKey = "";
            // 游戏版本号
            String gameVersion = "";

            PackageManager packageManager = this.getPackageManager();
            ApplicationInfo app = packageManager.getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // getInt yields 0 for a missing key, giving "0". Null metaData throws
            // NullPointerException, which the catch below turns into OnInitFailed.
            gameId = String.valueOf(bundle.getInt("YouYi_GameId"));
            appKey = bundle.getString("YouYi_AppKey");
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            if (bundle.containsKey("LEBIAN_VERCODE")) {
                int lebianVer = bundle.getInt("LEBIAN_VERCODE");
                if (lebianVer > packageInfo.versionCode) {
                    int v1 = lebianVer / 1000000;
                    int v2 = (lebianVer - v1 * 1000000) / 10000;
                    int v3 = (lebianVer - v1 * 1000000 - v2 * 10000) / 100;
                    int v4 = lebianVer - v1 * 1000000 - v2 * 10000 -v3 * 100;
                    gameVersion = v1 + "." + v2 + "." + v3 + "." + v4;
                }
                else gameVersion = packageInfo.versionName;
            }
            else gameVersion = packageInfo.versionName;

            // Initialization completes on the handler's thread, where mInited is set and
            // OnInitSuccess is sent.
            Message msg = mHandler.obtainMessage(MSG_INIT);
            Map<String, String> initData = new HashMap<>();
            initData.put("gameId", gameId);
            initData.put("appKey", appKey);
            initData.put("gameVersion", gameVersion);
            msg.obj = initData;
            msg.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            callUnityFunc("OnInitFailed", "");
        }

    }

    /**
     * Posted rather than called directly so the SDK login runs on the handler's thread.
     */
    public void login() {
        mHandler.sendEmptyMessage(MSG_LOGIN);
    }

    public void switchAccountLogin() {
        mHandler.sendEmptyMessage(MSG_SWITCH_ACCOUNT);
    }

    /**
     * Packs every argument under the keys the MSG_PAY case reads back; level is boxed to Integer.
     * amount stays a string until the handler parses it.
     */
    public void pay(String cpOrderId, String amount, String goodsId, String goodsName
            , String roleId, String roleName
            , String serverId, String serverName, int level
            , String extendParams
    ) {
        Message msg = mHandler.obtainMessage(MSG_PAY);
        Map<String, Object> payData = new HashMap<>();
        payData.put("cpOrderId", cpOrderId);
        payData.put("amount", amount);
        payData.put("goodsId", goodsId);
        payData.put("goodsName", goodsName);
        payData.put("roleId", roleId);
        payData.put("roleName", roleName);
        payData.put("serverId", serverId);
        payData.put("serverName", serverName);
        payData.put("level", level);
        payData.put("extendParams", extendParams);

        msg.obj = payData;
        msg.sendToTarget();
    }

    /**
     * Queues role creation data under the same keys the MSG_CREATE_ROLE_LOG case reads.
     */
    public void createRoleLog(String roleId, String roleName
            , String serverId, String serverName, int level, String spare) {
        Message msg = mHandler.obtainMessage(MSG_CREATE_ROLE_LOG);
        Map<String, Object> roleLogData = new HashMap<>();
        roleLogData.put("roleId", roleId);
        roleLogData.put("roleName", roleName);
        roleLogData.put("serverId", serverId);
        roleLogData.put("serverName", serverName);
        roleLogData.put("level", level);
        roleLogData.put("spare", spare);
        msg.obj = roleLogData;
        msg.sendToTarget();
    }

    /**
     * Same packing as createRoleLog, dispatched as MSG_LOGIN_ROLE_LOG.
     */
    public void loginRoleLog(String roleId, String roleName
            , String serverId, String serverName, int level, String spare) {
        Message msg = mHandler.obtainMessage(MSG_LOGIN_ROLE_LOG);
        Map<String, Object> roleLogData = new HashMap<>();
        roleLogData.put("roleId", roleId);
        roleLogData.put("roleName", roleName);
        roleLogData.put("serverId", serverId);
        roleLogData.put("serverName", serverName);
        roleLogData.put("level", level);
        roleLogData.put("spare", spare);
        msg.obj = roleLogData;
        msg.sendToTarget();
    }

    /**
     * Same packing again, dispatched as MSG_LEVEL_LOG.
     */
    public void levelLog(String roleId, String roleName
            , String serverId, String serverName, int level, String spare) {
        Message msg = mHandler.obtainMessage(MSG_LEVEL_LOG);
        Map<String, Object> roleLogData = new HashMap<>();
        roleLogData.put("roleId", roleId);
        roleLogData.put("roleName", roleName);
        roleLogData.put("serverId", serverId);
        roleLogData.put("serverName", serverName);
        roleLogData.put("level", level);
        roleLogData.put("spare", spare);
        msg.obj = roleLogData;
        msg.sendToTarget();
    }

    /**
     * The caller's map is posted as-is, so changes made to it before the handler runs are seen by
     * MSG_REPORT_ACTION.
     */
    public void reportAction(HashMap<String, Object> eventData) {
        Message msg = mHandler.obtainMessage(MSG_REPORT_ACTION);
        msg.obj = eventData;
        msg.sendToTarget();
    }

    /**
     * Unity receives the verdict later as OnCanEnterServerJudge.
     */
    public void canEnterServerJudge(String serverId, String serverName) {
        Message msg = mHandler.obtainMessage(MSG_CAN_ENTER_SERVER_JUDGE);
        Map<String, String> enterData = new HashMap<>();
        enterData.put("serverId", serverId);
        enterData.put("serverName", serverName);
        msg.obj = enterData;
        msg.sendToTarget();
    }

    /**
     * Carries no payload; the MSG_EXIT case only logs.
     */
    public void exit() {
        mHandler.sendEmptyMessage(MSG_EXIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 动态申请READ_PHONE_STATE权限，因为这个权限是危险权限，属于必须要申请的权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 若权限没开启，则调用申请权限方法（会弹出权限管理页面）
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSION_REQUEST_CODE);
        } else {
            Log.e("00000","有权限了");
        }
        // Logs a Base64 digest of each signing certificate; failures are ignored so the SDK still
        // initializes.
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" resolves to SHA-1 in standard Java providers; a fresh digest per signature
                // keeps the hashes independent.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("KeyHash:", "KeyHash:" +
                        Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
        // 初始化SDK
        SampleSDKCallback callback = new SampleSDKCallback();
        // Must be assigned here before any lifecycle forwarding or handler case touches it.
        sdkInstance = QuickGameManager.getInstance();
        // 指定语言
        android.content.res.Resources resources = this.getResources();
        android.content.res.Configuration configuration = resources.getConfiguration();
        // Forcing Traditional Chinese before sdkInstance.init means resources resolved afterward
        // use that locale.
        configuration.locale = java.util.Locale.TRADITIONAL_CHINESE;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // 指定产品渠道 游戏ID
        sdkInstance.init(this, "YOUR_PRODUCT_CODE", callback);
        sdkInstance.onCreate(this);

        /***************************** FBLogger 接入侧初始化 start *****************************/
        fbMgrInstance = sdkInstance.getFirebaseManager(this);
        Log.i("", "fbMgrInstance = " + (fbMgrInstance == null ? "Null" : fbMgrInstance.toString()));

        /***************************** FBLogger 接入侧初始化 End *****************************/
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override calls super and then forwards the same event to the SDK, relying
        // on onCreate having set sdkInstance.
        sdkInstance.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkInstance.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkInstance.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkInstance.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkInstance.onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the SDK can finish flows it started through its own activities, such as
        // login or payment.
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    // 接入侧实现SDKCallback，用于回调SDK的初始化、登录等状态
    private class SampleSDKCallback implements QuickGameManager.SDKCallback {
        /**
         * Only logs; it does not talk to Unity.
         */
        @Override
        public void onInitFinished(boolean success, String error) {
            if (success) {
                Log.i(LOG,"onInitFinished         success");
            } else {
                Log.i(LOG,"onInitFinished         fail" + error);
            }
        }

        @Override
        public void onLoginFinished(QGUserData userData, QGUserHolder userHolder) {
            // State code 1 takes the success branch. Unity gets SetUserId before OnLoginSuccess,
            // and the token is the payload of the second message.
            if (userHolder.getStateCode() == 1) {
                callUnityFunc("SetUserId", userData.getUid());

                // 添加悬浮窗
                sdkInstance.showFloatView(MainActivity.this);

                QGRoleInfo roleInfo = new QGRoleInfo();
	            roleInfo.setRoleId("1001");
	            roleInfo.setRoleLevel("10");
	            roleInfo.setRoleName("replace with roleName");
	            roleInfo.setServerName("replace with serverName");
	            roleInfo.setVipLevel("14");
                roleInfo.setServerId("12345");
	            sdkInstance.submitRoleInfo(userData.getUid(), roleInfo);

                Log.e("----------------", "uid" + userData.getUid());
                Log.e("----------------", "token received");

                callUnityFunc("OnLoginSuccess", userData.getToken());
            } else {
                Log.i(LOG,"login fail");
            }
        }

        @Override
        public void onLogout() {
            // Hops to the UI thread before calling Unity, since the SDK may call onLogout from
            // another thread.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callUnityFunc("OnLogoutSuccess", "");
                }

            });
        }

        @Override
        public void onGooglePlaySub(String googleSku, String sdkOrderId, boolean isTest, boolean isSubSucceeded) {
            // Subscription results are only logged; Unity gets no message for them.
            Log.d(LOG,"goodsId="+googleSku+"&&sdkOrder="+sdkOrderId);
        }
    }

    /**
     * One instance per order. Init should be called before pay so the Firebase manager is set; a
     * null manager still reports to the SDK and Unity.
     */
    private class SamplePaymentCallback implements QuickGameManager.QGPaymentCallback {
        HWFirebaseManager fbMgr = null;
        /**
         * Stores the manager for onPaySuccess; it may be null.
         */
        public void Init(HWFirebaseManager fbMgr) {
            this.fbMgr = fbMgr;
        }

        @Override
        public void onPaySuccess(String uid, String sdkOrderId, String productId, String token) {
            // 从商品ID中解析价格
            String splits[] = productId.split("_");
            // The price is read back from the product id: "product_4.99_ro" splits into product,
            // 4.99 and ro, giving 4.99. An id without an underscore keeps 0.0, and a non-numeric
            // second part throws NumberFormatException.
            Double amount = 0.0;
            if (splits.length >= 2) {
                amount = Double.valueOf(splits[1]);
            }
            // 上报购买金额
            Map<String, Object> infoMap = null;
            // Reports the parsed amount in USD with no extra parameters.
            QuickGameManager.getInstance().logFbPurchase(amount, "USD", infoMap);
            // Sent before the Firebase step, so Unity hears of success even when fbMgr is null.
            callUnityFunc("OnPaySuccess", "");
            
            /********************* 上报订单使用FB logger打点 start ****************************/
            if (fbMgr == null) {
                // Without a Firebase manager only the custom event is skipped.
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("商品ID", uid);
            bundle.putString("道具ID", productId);
            bundle.putDouble("价格", amount);
            fbMgr.logCustomEvent("成功支付", bundle);
            /********************* 上报订单使用FB logger打点 End ****************************/

        }

        @Override
        public void onPayFailed(String uid, String sdkOrderId, String productId) {
            // Failures reach Unity with an empty payload and no order details.
            callUnityFunc("OnPayFailed", "");
        }

        @Override
        public void onPayCancel(String uid, String sdkOrderId, String productId) {
            // A cancel is reported as OnPayFailed too, so Unity cannot tell it apart from a
            // failure.
            callUnityFunc("OnPayFailed", "");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Calls super first, then handles this activity's own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 如果有权限
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as denied and
            // opens the app details settings page.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.e("00000","有权限了");
            } else {
                // 如果权限被拒了，打开应用详情设置页，指导用户手动开启权限
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        }
        // Forwarded for every request code, so SDK-issued permission requests also reach the SDK.
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
