package air.StrelkaSD.API;

import app.ui.AboutBillingListener;

/**
 * The store target path of the radar site ("String" constant) for AboutBillingListener.
 */
public final class StoreTargetCallback extends ClientConstantsCallback {

    public AboutBillingListener listener;
    public String defaultValue;

    @Override
    public void deliver() {
        String target = client.clientConstants == null ? null : (String) client.getConstant(key, "String");
        listener.openRadarPage(target != null ? target : defaultValue);
    }
}
