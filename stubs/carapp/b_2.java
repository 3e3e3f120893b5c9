// Compile-only stand-in for a library's merged lambda Runnable (obfuscated name); no app job reaches it.
package carapp;

public class b_2 implements Runnable {
    public b_2(int kind, Object target) {
    }

    public void run() {
    }
}
