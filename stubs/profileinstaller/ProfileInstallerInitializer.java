// Compile-only stand-in for ProfileInstaller's ProfileInstallerInitializer (invented name, not on the class path); no app job reaches it.
package profileinstaller;

public class ProfileInstallerInitializer {
}
