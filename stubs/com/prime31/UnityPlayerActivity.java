// Stand-in for Prime31's plugin activity, on Unity's player activity.
package com.prime31;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity {
}
