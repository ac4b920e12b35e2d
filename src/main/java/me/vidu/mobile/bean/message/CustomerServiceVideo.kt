package me.vidu.mobile.bean.message

/**
 * Same fields as NormalVideo; the subclass only gives it a distinct type.
 */
class CustomerServiceVideo : NormalVideo()
