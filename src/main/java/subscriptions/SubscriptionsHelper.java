package subscriptions;

/**
 * What the alert screen has subscribed to while it is shown. Nothing there subscribes, so clear()
 * in onStop has nothing to cancel.
 */
public final class SubscriptionsHelper {

    public void clear() {
    }
}
