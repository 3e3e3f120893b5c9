// Compile-only stand-in for a library's wait-queue node (invented name); no app job reaches it.
package queue;

public class WaitNode {
    public WaitNode next;
}
