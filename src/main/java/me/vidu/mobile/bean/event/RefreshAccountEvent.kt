package me.vidu.mobile.bean.event

/** The stored account changed and is to be read again. */
class RefreshAccountEvent
