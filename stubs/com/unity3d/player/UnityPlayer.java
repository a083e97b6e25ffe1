package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: the game's scripts are not here, so a message sent to a
 * Unity object is logged as one line, which is how a run or a test sees what reached Unity.
 */
public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
