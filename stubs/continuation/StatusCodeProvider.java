// Compile-only stand-in for the Tasks API's Continuation; no app job reaches it.
package continuation;

import com.google.android.gms.tasks.Task;

public interface StatusCodeProvider {
    Object getStatusCode(Task task);
}
