// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer-Android, JitPack, not served): the decoded file's bytes, frame rate and frame count.
package com.opensource.svgaplayer

class SVGAVideoEntity(val bytes: ByteArray, val FPS: Int = 20, val frames: Int = 20)
