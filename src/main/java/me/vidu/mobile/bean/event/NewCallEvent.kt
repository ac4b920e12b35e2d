package me.vidu.mobile.bean.event

/** A new incoming call arrived. */
class NewCallEvent
