package me.vidu.mobile.bean.event

/** The media token of the running call is to be refreshed. */
class RefreshTokenEvent
