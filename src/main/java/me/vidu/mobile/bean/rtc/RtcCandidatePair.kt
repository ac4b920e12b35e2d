/*
 * Immutable pairing of one local Candidate with one remote Candidate.
 */
package me.vidu.mobile.bean.rtc

import com.solrinix.aar.mediasoup2.bean.Candidate

data class RtcCandidatePair(
    val localCandidate: Candidate,
    val remoteCandidate: Candidate
)
