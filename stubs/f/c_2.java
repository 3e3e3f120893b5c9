// Compile-only stand-in for Car App's car-connection result runnable (obfuscated name); no app job reaches it.
package f;

public class c_2 implements Runnable {
    public c_2(int state) {
    }

    public void run() {
    }
}
