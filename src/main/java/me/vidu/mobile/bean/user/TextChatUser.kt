/*
 * An open BaseUser subclass that adds no members of its own.
 */
package me.vidu.mobile.bean.user

open class TextChatUser : BaseUser()
