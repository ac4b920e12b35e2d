/*
 * Mutable record of receiving-side video statistics: received frame size, received, decoded,
 * rendered and dropped frame rates, byte and packet counts, NACKs sent, and running totals for
 * several of these. Every field is public and has a final getter and setter that read or assign it
 * directly, with no checks and no derived values. Plain figures and their totals are independent
 * fields, so whoever fills the object must keep them consistent. toString reports every field, in
 * an order that groups each value with its total rather than following declaration order.
 */
package com.solrinix.aar.mediasoup2.bean.stats;

public final class RemoteVideoRTCStats {
	/**
	 * The byte and frame counters are ints, so they hold at most 2147483647; larger values must be
	 * narrowed by the caller before they are stored.
	 */
	public int bytesReceived;
	/**
	 * Starts as null and stays null until setCodec is called; toString then prints codec=null.
	 */
	public String codec;
	public int decodedFrameRate;
	/**
	 * The dropped figure is a rate, while its running counterpart, totalDroppedFrameCount, is a
	 * frame count; the same rate-and-count pairing applies to received and rendered frames.
	 */
	public int droppedFrameRate;
	/**
	 * The only long field; everything else is an int or a String.
	 */
	public long duration;
	public int nacksSent;
	public int packetsLost;
	public int packetsReceived;
	public int receivedFrameHeight;
	public int receivedFrameRate;
	public int receivedFrameWidth;
	public int renderedFrameRate;
	public int totalBytesReceived;
	public int totalDroppedFrameCount;
	public int totalNacksSent;
	public int totalPacketsLost;
	public int totalPacketsReceived;
	public int totalReceivedFrameCount;
	public int totalRenderedFrameCount;

	public final int getBytesReceived() {
		return this.bytesReceived;
	}

	public final String getCodec() {
		return this.codec;
	}

	public final int getDecodedFrameRate() {
		return this.decodedFrameRate;
	}

	public final int getDroppedFrameRate() {
		return this.droppedFrameRate;
	}

	public final long getDuration() {
		return this.duration;
	}

	public final int getNacksSent() {
		return this.nacksSent;
	}

	public final int getPacketsLost() {
		return this.packetsLost;
	}

	public final int getPacketsReceived() {
		return this.packetsReceived;
	}

	public final int getReceivedFrameHeight() {
		return this.receivedFrameHeight;
	}

	public final int getReceivedFrameRate() {
		return this.receivedFrameRate;
	}

	public final int getReceivedFrameWidth() {
		return this.receivedFrameWidth;
	}

	public final int getRenderedFrameRate() {
		return this.renderedFrameRate;
	}

	public final int getTotalBytesReceived() {
		return this.totalBytesReceived;
	}

	public final int getTotalDroppedFrameCount() {
		return this.totalDroppedFrameCount;
	}

	public final int getTotalNacksSent() {
		return this.totalNacksSent;
	}

	public final int getTotalPacketsLost() {
		return this.totalPacketsLost;
	}

	public final int getTotalPacketsReceived() {
		return this.totalPacketsReceived;
	}

	public final int getTotalReceivedFrameCount() {
		return this.totalReceivedFrameCount;
	}

	public final int getTotalRenderedFrameCount() {
		return this.totalRenderedFrameCount;
	}

	/**
	 * Plain assignment, as in every setter here: negative values and values that disagree with
	 * their total are stored as given.
	 */
	public final void setBytesReceived(int bytesReceived) {
		this.bytesReceived = bytesReceived;
	}

	/**
	 * Accepts null, which resets the codec to its initial state.
	 */
	public final void setCodec(String codec) {
		this.codec = codec;
	}

	public final void setDecodedFrameRate(int decodedFrameRate) {
		this.decodedFrameRate = decodedFrameRate;
	}

	public final void setDroppedFrameRate(int droppedFrameRate) {
		this.droppedFrameRate = droppedFrameRate;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setNacksSent(int nacksSent) {
		this.nacksSent = nacksSent;
	}

	public final void setPacketsLost(int packetsLost) {
		this.packetsLost = packetsLost;
	}

	public final void setPacketsReceived(int packetsReceived) {
		this.packetsReceived = packetsReceived;
	}

	public final void setReceivedFrameHeight(int receivedFrameHeight) {
		this.receivedFrameHeight = receivedFrameHeight;
	}

	public final void setReceivedFrameRate(int receivedFrameRate) {
		this.receivedFrameRate = receivedFrameRate;
	}

	public final void setReceivedFrameWidth(int receivedFrameWidth) {
		this.receivedFrameWidth = receivedFrameWidth;
	}

	public final void setRenderedFrameRate(int renderedFrameRate) {
		this.renderedFrameRate = renderedFrameRate;
	}

	public final void setTotalBytesReceived(int totalBytesReceived) {
		this.totalBytesReceived = totalBytesReceived;
	}

	public final void setTotalDroppedFrameCount(int totalDroppedFrameCount) {
		this.totalDroppedFrameCount = totalDroppedFrameCount;
	}

	public final void setTotalNacksSent(int totalNacksSent) {
		this.totalNacksSent = totalNacksSent;
	}

	public final void setTotalPacketsLost(int totalPacketsLost) {
		this.totalPacketsLost = totalPacketsLost;
	}

	public final void setTotalPacketsReceived(int totalPacketsReceived) {
		this.totalPacketsReceived = totalPacketsReceived;
	}

	public final void setTotalReceivedFrameCount(int totalReceivedFrameCount) {
		this.totalReceivedFrameCount = totalReceivedFrameCount;
	}

	public final void setTotalRenderedFrameCount(int totalRenderedFrameCount) {
		this.totalRenderedFrameCount = totalRenderedFrameCount;
	}


	/**
	 * The output groups figures by topic: size and frame rates first, then bytes, packets and
	 * NACKs.
	 */
	@Override
	public String toString() {
		// A new instance yields "RemoteVideoRTCStats(duration=0, codec=null, receivedFrameWidth=0,
		// ..., totalNacksSent=0)". The fields are read directly, so the output matches the getters
		// only because the getters have no logic of their own.
		return "RemoteVideoRTCStats(duration=" + this.duration + ", codec=" + this.codec + ", receivedFrameWidth=" + this.receivedFrameWidth + ", receivedFrameHeight=" + this.receivedFrameHeight + ", receivedFrameRate=" + this.receivedFrameRate + ", totalReceivedFrameCount=" + this.totalReceivedFrameCount + ", decodedFrameRate=" + this.decodedFrameRate + ", renderedFrameRate=" + this.renderedFrameRate + ", totalRenderedFrameCount=" + this.totalRenderedFrameCount + ", droppedFrameRate=" + this.droppedFrameRate + ", totalDroppedFrameCount=" + this.totalDroppedFrameCount + ", bytesReceived=" + this.bytesReceived + ", totalBytesReceived=" + this.totalBytesReceived + ", packetsLost=" + this.packetsLost + ", totalPacketsLost=" + this.totalPacketsLost + ", packetsReceived=" + this.packetsReceived + ", totalPacketsReceived=" + this.totalPacketsReceived + ", nacksSent=" + this.nacksSent + ", totalNacksSent=" + this.totalNacksSent + ')';
	}

}
