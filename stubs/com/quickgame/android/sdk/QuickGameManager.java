// Stand-in for the QuickGame SDK's manager, a sign-in, billing and analytics service that no
// registry serves. It keeps the callback that init gets and answers through it: every sign-in
// makes a new user with its own uid and token, and billing answers unpaid unless a test's own
// call to setPays has set it to pay. Everything else is logged under one tag.
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class QuickGameManager {
    public static final String TAG = "QuickGameSDK";
    private static final QuickGameManager INSTANCE = new QuickGameManager();

    private SDKCallback callback;
    private QGUserData user;
    private int signIns;
    private boolean pays;
    private HWFirebaseManager firebaseManager;

    public interface SDKCallback {
        void onInitFinished(boolean success, String error);

        void onLoginFinished(QGUserData userData, QGUserHolder userHolder);

        void onLogout();

        void onGooglePlaySub(String googleSku, String sdkOrderId, boolean isTest, boolean isSubSucceeded);
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String uid, String sdkOrderId, String productId, String token);

        void onPayFailed(String uid, String sdkOrderId, String productId);

        void onPayCancel(String uid, String sdkOrderId, String productId);
    }

    public static QuickGameManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        Log.i(TAG, "init " + productCode);
        this.callback = callback;
        callback.onInitFinished(true, "");
    }

    public void login(Activity activity) {
        signIns++;
        user = new QGUserData("user" + signIns, UUID.randomUUID().toString());
        Log.i(TAG, "login " + user.getUid() + " " + user.getToken());
        callback.onLoginFinished(user, new QGUserHolder(1));
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        user = null;
        callback.onLogout();
    }

    /** Only a test's own call may set billing to pay; otherwise every order answers unpaid. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback paymentCallback) {
        String uid = user == null ? null : user.getUid();
        String sdkOrderId = UUID.randomUUID().toString();
        Log.i(TAG, "pay " + order.getProductOrderId() + " " + order.getGoodsId() + (pays ? " paid" : " unpaid"));
        if (pays) {
            paymentCallback.onPaySuccess(uid, sdkOrderId, order.getGoodsId(), UUID.randomUUID().toString());
        } else {
            paymentCallback.onPayFailed(uid, sdkOrderId, order.getGoodsId());
        }
    }

    public HWFirebaseManager getFirebaseManager(Context context) {
        if (firebaseManager == null) {
            firebaseManager = new HWFirebaseManager();
        }
        return firebaseManager;
    }

    public void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public void submitRoleInfo(String uid, QGRoleInfo roleInfo) {
        Log.i(TAG, "submitRoleInfo " + uid);
    }

    public void logInitiateCheckoutEvent(String goodsId, String orderId, String goodsType, int count,
                                         boolean isTest, String currency, double price) {
        Log.i(TAG, "logInitiateCheckoutEvent " + goodsId + " " + orderId + " " + goodsType + " " + count
                + " " + isTest + " " + currency + " " + price);
    }

    public void logFbPurchase(double amount, String currency, Map<String, Object> params) {
        Log.i(TAG, "logFbPurchase " + amount + " " + currency + " " + params);
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
