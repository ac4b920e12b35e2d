/*
 * Holds one network candidate's address, port, type and protocol as text.
 */
package com.solrinix.aar.mediasoup2.bean

/**
 * Every field is a mutable String, port included.
 */
data class Candidate(
    var address: String, var ip: String, var port: String, var candidateType: String,
    var protocol: String, var networkType: String
)
