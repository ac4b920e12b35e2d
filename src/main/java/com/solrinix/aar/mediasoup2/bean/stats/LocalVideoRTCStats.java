/*
 * Mutable record of sending-side video statistics: capture and sent frame sizes, frame rates,
 * encode time, byte and packet counts, NACKs, round-trip time, two resolution-limit flags and
 * adaptation counts. Every field is public and also has a final getter and setter, so callers may
 * write either way with the same effect. Several figures come in pairs, a plain value and a total,
 * and the class keeps no link between them: each is set on its own, and nothing checks that a
 * total is at least its plain counterpart. The class only stores values and formats them in
 * toString.
 */
package com.solrinix.aar.mediasoup2.bean.stats;

public final class LocalVideoRTCStats {
	public int adaptationChangesCount;
	public int avgEncodeMs;
	public int bytesSent;
	public int captureFrameHeight;
	public int captureFrameWidth;
	/**
	 * Holds a reference and starts as null until setCodec is called, so getCodec can return null
	 * on a fresh instance.
	 */
	public String codec;
	/**
	 * The only long field here; every other count or size is an int or a boolean.
	 */
	public long duration;
	public int encodedFrameRate;
	/**
	 * The getter for this flag keeps the "is" prefix, but the setter drops it, so the pair is
	 * isBandwidthLimitedResolution and setBandwidthLimitedResolution; the CPU flag below follows
	 * the same pattern.
	 */
	public boolean isBandwidthLimitedResolution;
	public boolean isCpuLimitedResolution;
	public int nacksReceived;
	public int packetsLost;
	public int packetsSent;
	public int rtt;
	public int sentFrameHeight;
	public int sentFrameRate;
	public int sentFrameWidth;
	public int totalAdaptationChangesCount;
	/**
	 * As an int, it holds at most 2147483647; a caller with a larger running byte count must
	 * narrow it before calling the setter.
	 */
	public int totalBytesSent;
	public int totalEncodedFrames;
	public int totalNacksReceived;
	public int totalPacketsLost;
	public int totalPacketsSent;

	public final int getAdaptationChangesCount() {
		return this.adaptationChangesCount;
	}

	public final int getAvgEncodeMs() {
		return this.avgEncodeMs;
	}

	public final int getBytesSent() {
		return this.bytesSent;
	}

	public final int getCaptureFrameHeight() {
		return this.captureFrameHeight;
	}

	public final int getCaptureFrameWidth() {
		return this.captureFrameWidth;
	}

	public final String getCodec() {
		return this.codec;
	}

	public final long getDuration() {
		return this.duration;
	}

	public final int getEncodedFrameRate() {
		return this.encodedFrameRate;
	}

	public final int getNacksReceived() {
		return this.nacksReceived;
	}

	public final int getPacketsLost() {
		return this.packetsLost;
	}

	public final int getPacketsSent() {
		return this.packetsSent;
	}

	public final int getRtt() {
		return this.rtt;
	}

	public final int getSentFrameHeight() {
		return this.sentFrameHeight;
	}

	public final int getSentFrameRate() {
		return this.sentFrameRate;
	}

	public final int getSentFrameWidth() {
		return this.sentFrameWidth;
	}

	public final int getTotalAdaptationChangesCount() {
		return this.totalAdaptationChangesCount;
	}

	public final int getTotalBytesSent() {
		return this.totalBytesSent;
	}

	public final int getTotalEncodedFrames() {
		return this.totalEncodedFrames;
	}

	public final int getTotalNacksReceived() {
		return this.totalNacksReceived;
	}

	public final int getTotalPacketsLost() {
		return this.totalPacketsLost;
	}

	public final int getTotalPacketsSent() {
		return this.totalPacketsSent;
	}

	public final boolean isBandwidthLimitedResolution() {
		return this.isBandwidthLimitedResolution;
	}

	public final boolean isCpuLimitedResolution() {
		return this.isCpuLimitedResolution;
	}

	/**
	 * Like every setter in this class, this is a plain assignment with no range check, so negative
	 * or inconsistent numbers are kept exactly as given.
	 */
	public final void setAdaptationChangesCount(int adaptationChangesCount) {
		this.adaptationChangesCount = adaptationChangesCount;
	}

	public final void setAvgEncodeMs(int avgEncodeMs) {
		this.avgEncodeMs = avgEncodeMs;
	}

	/**
	 * Writes the field isBandwidthLimitedResolution; the name omits the field's "is" prefix.
	 */
	public final void setBandwidthLimitedResolution(boolean isBandwidthLimitedResolution) {
		this.isBandwidthLimitedResolution = isBandwidthLimitedResolution;
	}

	public final void setBytesSent(int bytesSent) {
		this.bytesSent = bytesSent;
	}

	public final void setCaptureFrameHeight(int captureFrameHeight) {
		this.captureFrameHeight = captureFrameHeight;
	}

	public final void setCaptureFrameWidth(int captureFrameWidth) {
		this.captureFrameWidth = captureFrameWidth;
	}

	public final void setCodec(String codec) {
		this.codec = codec;
	}

	public final void setCpuLimitedResolution(boolean isCpuLimitedResolution) {
		this.isCpuLimitedResolution = isCpuLimitedResolution;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setEncodedFrameRate(int encodedFrameRate) {
		this.encodedFrameRate = encodedFrameRate;
	}

	public final void setNacksReceived(int nacksReceived) {
		this.nacksReceived = nacksReceived;
	}

	public final void setPacketsLost(int packetsLost) {
		this.packetsLost = packetsLost;
	}

	public final void setPacketsSent(int packetsSent) {
		this.packetsSent = packetsSent;
	}

	public final void setRtt(int rtt) {
		this.rtt = rtt;
	}

	public final void setSentFrameHeight(int sentFrameHeight) {
		this.sentFrameHeight = sentFrameHeight;
	}

	public final void setSentFrameRate(int sentFrameRate) {
		this.sentFrameRate = sentFrameRate;
	}

	public final void setSentFrameWidth(int sentFrameWidth) {
		this.sentFrameWidth = sentFrameWidth;
	}

	public final void setTotalAdaptationChangesCount(int totalAdaptationChangesCount) {
		this.totalAdaptationChangesCount = totalAdaptationChangesCount;
	}

	public final void setTotalBytesSent(int totalBytesSent) {
		this.totalBytesSent = totalBytesSent;
	}

	public final void setTotalEncodedFrames(int totalEncodedFrames) {
		this.totalEncodedFrames = totalEncodedFrames;
	}

	public final void setTotalNacksReceived(int totalNacksReceived) {
		this.totalNacksReceived = totalNacksReceived;
	}

	public final void setTotalPacketsLost(int totalPacketsLost) {
		this.totalPacketsLost = totalPacketsLost;
	}

	public final void setTotalPacketsSent(int totalPacketsSent) {
		this.totalPacketsSent = totalPacketsSent;
	}


	/**
	 * Fields are printed in a fixed order that differs from the order they are declared in. It
	 * begins with duration and codec, then lists each plain value next to its total.
	 */
	@Override
	public String toString() {
		// Concatenation calls no getter, so a fresh instance prints
		// "LocalVideoRTCStats(duration=0, codec=null, captureFrameWidth=0, ..." with false for
		// both flags. The closing ')' is a char but is added as a character, not a number, because
		// the left side is already a String.
		return "LocalVideoRTCStats(duration=" + this.duration + ", codec=" + this.codec + ", captureFrameWidth=" + this.captureFrameWidth + ", captureFrameHeight=" + this.captureFrameHeight + ", sentFrameWidth=" + this.sentFrameWidth + ", sentFrameHeight=" + this.sentFrameHeight + ", encodedFrameRate=" + this.encodedFrameRate + ", sentFrameRate=" + this.sentFrameRate + ", avgEncodeMs=" + this.avgEncodeMs + ", totalEncodedFrames=" + this.totalEncodedFrames + ", bytesSent=" + this.bytesSent + ", totalBytesSent=" + this.totalBytesSent + ", packetsLost=" + this.packetsLost + ", totalPacketsLost=" + this.totalPacketsLost + ", packetsSent=" + this.packetsSent + ", totalPacketsSent=" + this.totalPacketsSent + ", nacksReceived=" + this.nacksReceived + ", totalNacksReceived=" + this.totalNacksReceived + ", rtt=" + this.rtt + ", isBandwidthLimitedResolution=" + this.isBandwidthLimitedResolution + ", isCpuLimitedResolution=" + this.isCpuLimitedResolution + ", adaptationChangesCount=" + this.adaptationChangesCount + ", totalAdaptationChangesCount=" + this.totalAdaptationChangesCount + ')';
	}

}
