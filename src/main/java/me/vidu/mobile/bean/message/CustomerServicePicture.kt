package me.vidu.mobile.bean.message

/**
 * Same fields as NormalPicture; the subclass only gives it a distinct type.
 */
class CustomerServicePicture : NormalPicture()
