package me.vidu.mobile.bean.event

/** The peer asked to remove the blur of the match video. */
class RemoveBlurEvent
