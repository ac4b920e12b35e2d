/*
 * Holds one switch, on by default, that enables the audio device.
 */
package com.solrinix.aar.mediasoup2.config.audio

data class AudioDeviceConfig(val enable:Boolean = true)
