// Stand-in for Unity's UnityPlayerActivity: Unity is a whole engine and can't be had here, so the
// game's main activity is a plain Activity that hosts no player.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
