package me.vidu.mobile.bean.event

/** The app went to the background. */
class OnBackgroundEvent
