package rtc.signal

/** A signalling request's failure, with the server's message. */
class SignalError(message: String?) : Exception(message)
