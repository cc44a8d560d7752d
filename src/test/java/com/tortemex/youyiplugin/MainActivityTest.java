package com.tortemex.youyiplugin;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.quickgame.android.sdk.QuickGameManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can drive the rest of the lifecycle (pause, stop, destroy) on the same
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so every test begins with the launch's logs
        // already recorded.
        controller = PlayUnity.launch();
        activity = controller.get();
    }

    /**
     * Returns the message texts logged under a tag, in the order they were logged since the run
     * began or since the last ShadowLog.clear().
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> unity() {
        return logs(UnityPlayer.TAG);
    }

    private static List<String> sdk() {
        return logs(QuickGameManager.TAG);
    }

    /**
     * Runs the tasks posted to the main looper; answers the activity posts there reach the logs
     * only after this, as initAnswersOnceReadyAndAgainAtOnce shows.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Inits as the game does first, then forgets the logs so far. */
    private void ready() {
        activity.init("SDKMgr");
        idle();
        // Clearing here lets later assertions index sdk() and unity() from 0, counting only what
        // follows init.
        ShadowLog.clear();
    }

    @Test
    public void launchAsksForPhoneStateAndStartsTheSdk() throws Exception {
        assertEquals("com.tortemex.youyiplugin", activity.getPackageName());
        assertEquals(10001, activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getInt("YouYi_GameId"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertTrue(logs("KeyHash:").get(0).startsWith("KeyHash:"));
        assertEquals(Locale.TRADITIONAL_CHINESE, activity.getResources().getConfiguration().locale);
        // Expects the SDK's init with the product code before the forwarded create, start and
        // resume, four messages in all.
        assertEquals(asList("init YOUR_PRODUCT_CODE", "onCreate", "onStart", "onResume"), sdk());
        assertTrue(logs("QUICK_GAME").contains("onInitFinished         success"));
        assertTrue(logs("").get(0).startsWith("fbMgrInstance = com.quickgame"));
    }

    @Test
    public void deniedOrEmptyPermissionAnswersOpenTheSettingsPageAndAllReachTheSdk() {
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        ShadowActivity shadow = shadowOf(activity);
        shadow.clearNextStartedActivities();
        // Both a denial and an empty result array must open the app's details page in the system
        // settings.
        for (int[] answer : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
            activity.onRequestPermissionsResult(1, phone, answer);
            Intent settings = shadow.getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:com.tortemex.youyiplugin", settings.getDataString());
        }
        // A grant with request code 1, or any answer with another code, must start no activity;
        // the assertNull below checks both.
        activity.onRequestPermissionsResult(1, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(2, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        // Indexes 0 to 3 hold the four launch messages checked in the first test, so 4 to 8 are
        // the four forwarded results; -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        assertEquals(asList("onRequestPermissionsResult 1 [" + phone[0] + "] [-1]",
                "onRequestPermissionsResult 1 [" + phone[0] + "] []",
                "onRequestPermissionsResult 1 [" + phone[0] + "] [0]",
                "onRequestPermissionsResult 2 [" + phone[0] + "] [-1]"), sdk().subList(4, 8));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Drops the launch's logs so the list holds only the result and teardown calls, in order.
        ShadowLog.clear();
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent());
        controller.pause().stop().destroy();
        // RESULT_OK is -1, so the result is forwarded with its code and result code unchanged.
        assertEquals(asList("onActivityResult 7 -1", "onPause", "onStop", "onDestroy"), sdk());
    }

    @Test
    public void initAnswersOnceReadyAndAgainAtOnce() {
        activity.init("SDKMgr");
        // Nothing is sent before idle: the first answer goes through the looper, while the second
        // init below answers at once without idling.
        assertTrue(unity().isEmpty());
        idle();
        assertEquals(singletonList("SDKMgr.OnInitSuccess()"), unity());
        activity.init("SDKMgr");
        assertEquals(asList("SDKMgr.OnInitSuccess()", "SDKMgr.OnInitSuccess()"), unity());
    }

    @Test
    public void initWithoutGameObjectSendsNothing() {
        activity.init("");
        idle();
        assertTrue(unity().isEmpty());
        // An empty game object name gives no Unity message, only a logged warning.
        assertTrue(logs("QUICK_GAME").contains("gameObject is null, please set gameObject first"));
    }

    @Test
    public void initWithoutMetaDataFails() {
        // Removing the manifest meta-data makes init answer OnInitFailed instead of OnInitSuccess.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        activity.init("SDKMgr");
        idle();
        assertEquals(singletonList("SDKMgr.OnInitFailed()"), unity());
    }

    @Test
    public void loginSendsUserIdThenTokenAndSwitchingLogsOut() {
        ready();
        activity.login();
        idle();
        // The stub logs "login <uid> <token>" as the first SDK message after ready(); the token is
        // a random UUID, so the test reads uid and token back from the log instead of fixing them.
        String[] user = sdk().get(0).split(" ");
        assertEquals(asList("SDKMgr.SetUserId(" + user[1] + ")", "SDKMgr.OnLoginSuccess(" + user[2] + ")"), unity());
        // After sign-in, the float view is shown and role info is submitted with the same uid.
        assertEquals(asList("showFloatView", "submitRoleInfo " + user[1]), sdk().subList(1, 3));
        ShadowLog.clear();
        activity.switchAccountLogin();
        idle();
        assertEquals(singletonList("SDKMgr.OnLogoutSuccess()"), unity());
    }

    @Test
    public void payAnswersFailedWhenUnpaidAndReportsThePurchaseWhenPaid() {
        ready();
        // With a price of "0.99", the goods id is expected to be "product_0.99_ro"; the stub
        // answers unpaid by default, so this order fails.
        activity.pay("order-1", "0.99", "101", "Gems", "role-1", "Hero", "1", "S1", 10, "extra");
        idle();
        assertEquals(singletonList("SDKMgr.OnPayFailed()"), unity());
        assertEquals(asList("pay order-1 product_0.99_ro unpaid",
                "logInitiateCheckoutEvent 101 order-1 inapp 1 true USD 0.99"), sdk());
        ShadowLog.clear();
        // setPays changes the stub manager's static instance, so the finally block restores unpaid
        // even if the call throws, and other tests' orders stay unpaid.
        QuickGameManager.getInstance().setPays(true);
        try {
            activity.pay("order-2", "0.99", "101", "Gems", "role-1", "Hero", "1", "S1", 10, "extra");
            idle();
        } finally {
            QuickGameManager.getInstance().setPays(false);
        }
        assertEquals(singletonList("SDKMgr.OnPaySuccess()"), unity());
        // Index 0 is the stub's "pay" line; the purchase is logged next with USD and null params.
        assertEquals("logFbPurchase 0.99 USD null", sdk().get(1));
        String event = sdk().get(2);
        // The custom event's name and its bundle must carry the goods id and the price; the event
        // is passed as the assertion message so a failure shows it.
        assertTrue(event, event.startsWith("logCustomEvent 成功支付 ")
                && event.contains("道具ID=product_0.99_ro") && event.contains("价格=0.99"));
    }

    @Test
    public void reportsAreLoggedAndServerJudgeAnswersOne() {
        ready();
        activity.createRoleLog("role-1", "Hero", "1", "S1", 10, "");
        activity.loginRoleLog("role-1", "Hero", "1", "S1", 10, "");
        activity.levelLog("role-1", "Hero", "1", "S1", 11, "");
        HashMap<String, Object> event = new HashMap<>();
        activity.reportAction(event);
        event = new HashMap<>();
        event.put("event", "level_up");
        // The exact list below holds one MSG_REPORT_ACTION for the two calls, so only one of them
        // is expected to log it.
        activity.reportAction(event);
        activity.canEnterServerJudge("1", "S1");
        activity.exit();
        idle();
        assertEquals(asList("创建角色", "调用登录角色信息", "调用角色升级上报", "MSG_REPORT_ACTION",
                "MSG_CAN_ENTER_SERVER_JUDGE", "退出游戏"), logs("QUICK_GAME"));
        // Of all the calls here, only the server judge answers Unity, with 1.
        assertEquals(singletonList("SDKMgr.OnCanEnterServerJudge(1)"), unity());
    }
}
