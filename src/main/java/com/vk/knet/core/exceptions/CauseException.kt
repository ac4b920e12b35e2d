/*
 * Exception that wraps an optional underlying throwable as its cause.
 */
package com.vk.knet.core.exceptions

class CauseException(e: Throwable? = null):Exception(e)
