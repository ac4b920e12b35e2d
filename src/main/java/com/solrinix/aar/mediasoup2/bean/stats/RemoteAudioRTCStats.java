/*
 * Mutable holder of remote audio receive figures: a long duration and int packet counts. Duration
 * and the two plain counts also have final getters and setters, while the two totals are reached
 * only through their public fields.
 */
package com.solrinix.aar.mediasoup2.bean.stats;

public final class RemoteAudioRTCStats {
	public long duration;
	public int packetsLost;
	public int packetsReceived;
	public int totalPacketsLost;
	public int totalPacketsReceived;

	public final long getDuration() {
		return this.duration;
	}

	public final int getPacketsLost() {
		return this.packetsLost;
	}

	public final int getPacketsReceived() {
		return this.packetsReceived;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setPacketsLost(int packetsLost) {
		this.packetsLost = packetsLost;
	}

	public final void setPacketsReceived(int packetsReceived) {
		this.packetsReceived = packetsReceived;
	}

	@Override
	public String toString() {
		// A new instance prints "RemoteAudioRtcStats(duration=0, packetsLost=0,
		// packetsReceived=0)".
		return "RemoteAudioRtcStats(duration=" + this.duration + ", packetsLost=" + this.packetsLost + ", packetsReceived=" + this.packetsReceived + ')';
	}

}
