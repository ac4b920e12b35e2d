package me.vidu.mobile.bean.event

/**
 * Posted by the chat menu's picture-in-picture entry: the chat screen shows its popup window.
 */
class ShowPopupWindowEvent
