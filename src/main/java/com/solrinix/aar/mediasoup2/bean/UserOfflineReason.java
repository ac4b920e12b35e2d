package com.solrinix.aar.mediasoup2.bean;

public enum UserOfflineReason {
	/// -1: Reason for offline status is unknown.
	UNKNOWN(-1),
	/// 0: The user quit.
	QUIT(0),
	/// 1: The user dropped offline.
	DROPPED(1);

	/**
	 * Fixed codes -1, 0 and 1; changing them changes what callers receive.
	 */
	public final int value;

	UserOfflineReason(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

}
