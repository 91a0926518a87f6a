// Stand-in for Prime31's native plugin activity, on Unity's player activity.
package com.prime31;

public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerActivity {
}
