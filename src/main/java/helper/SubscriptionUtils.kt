package helper

import rx.Subscription

object SubscriptionUtils {
    /** Unsubscribes unless already unsubscribed. */
    fun unsubscribe(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
