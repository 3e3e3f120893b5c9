// Compile-only stand-in for DivKit's DivVisibilityActionTracker; no app job reaches it.
package com.yandex.div.core.view2;

public class DivVisibilityActionTracker {
    public static void a(DivVisibilityActionTracker tracker) {
    }
}
