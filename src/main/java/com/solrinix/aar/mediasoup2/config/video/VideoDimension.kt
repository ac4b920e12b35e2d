/*
 * Holds a mutable width and height pair compared by value.
 */
package com.solrinix.aar.mediasoup2.config.video

data class VideoDimension(var width: Int, var height: Int)
