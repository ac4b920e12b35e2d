package invitation

/**
 * Contract for an invitation session: identity, lifecycle queries, starting, checking and clearing
 * state codes, and release.
 */
interface InvitationSession {
    fun getSessionId(): String
    fun isOpen(): Boolean
    fun isPending(): Boolean
    fun startInvitation()
    fun isEnded(): Boolean
    fun isPlaying(): Boolean
    fun hasState(state: Int): Boolean
    fun clearStates()
    fun release()
}
