/*
 * Looks up key as a Boolean client constant and passes it to onPurchaseVerified, using
 * defaultValue when the cache is empty or holds no such value.
 */
package air.StrelkaSD.API;

import app.ui.AboutBillingListener;

/**
 * The alternative-payment flag ("Boolean" constant) for AboutBillingListener.
 */
public final class ConstantFlagCallback extends ClientConstantsCallback {

    public AboutBillingListener listener;
    public boolean defaultValue;

    @Override
    public void deliver() {
        Boolean flag = client.clientConstants == null ? null : (Boolean) client.getConstant(key, "Boolean");
        listener.onPurchaseVerified(flag != null ? flag : defaultValue);
    }
}
