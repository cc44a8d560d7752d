// Stand-in for the QuickGame SDK's Firebase manager (an analytics service): each custom event is
// logged under the SDK stand-in's tag.
package com.quickgame.android.sdk.firebase;

import android.os.Bundle;
import android.util.Log;

import com.quickgame.android.sdk.QuickGameManager;

public class HWFirebaseManager {
    public void logCustomEvent(String name, Bundle params) {
        Log.i(QuickGameManager.TAG, "logCustomEvent " + name + " " + params);
    }
}
