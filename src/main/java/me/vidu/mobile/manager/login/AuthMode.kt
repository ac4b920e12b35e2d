/*
 * Two authentication modes, LOGIN and CONNECT, carrying no data or behavior.
 */
package me.vidu.mobile.manager.login

enum class AuthMode { LOGIN, CONNECT }
