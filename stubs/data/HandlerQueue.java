// Compile-only stand-in for a library's message queue (invented name); no app job reaches it.
package data;

public class HandlerQueue {
    public HandlerQueue(int capacity) {
    }
}
