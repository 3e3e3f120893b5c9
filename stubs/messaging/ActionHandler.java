// Compile-only stand-in for Firebase Messaging's intent handling (invented name); no app job reaches it.
package messaging;

public class ActionHandler {
    public android.content.Intent intent;
    public com.google.android.gms.tasks.TaskCompletionSource completion;
}
