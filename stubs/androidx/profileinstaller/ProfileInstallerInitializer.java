// Compile-only stand-in for ProfileInstaller's ProfileInstallerInitializer (ProfileInstaller is not on the class path); no app job reaches it.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}
