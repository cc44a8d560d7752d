// Stand-in for Unity's UnityPlayer: UnitySendMessage hands a message to a game object of the
// game's scripts. With no engine here, each message is logged in order under one tag, so whoever
// plays Unity's part reads the answers.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
