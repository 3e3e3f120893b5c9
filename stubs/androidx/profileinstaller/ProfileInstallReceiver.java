// Compile-only stand-in for ProfileInstaller's ProfileInstallReceiver (not on the class path); no app job reaches it.
package androidx.profileinstaller;

public abstract class ProfileInstallReceiver extends android.content.BroadcastReceiver {
}
