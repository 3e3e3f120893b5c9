// Compile-only stand-in for a Firebase proto payload (library residue, not an app model); no app job reaches it.
package model;

public final class ReportPayload {
}
