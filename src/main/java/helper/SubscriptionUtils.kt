package helper

import rx.Subscription

object SubscriptionUtils {
    /** Unsubscribes unless already unsubscribed. */
    fun unsubscribe(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    /** Unsubscribes each one; the caller clears the list itself. */
    fun unsubscribeAll(subscriptions: MutableList<Subscription>) {
        subscriptions.forEach { unsubscribe(it) }
    }
}
