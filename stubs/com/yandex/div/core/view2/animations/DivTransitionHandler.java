// Compile-only stand-in for DivKit's DivTransitionHandler; no app job reaches it.
package com.yandex.div.core.view2.animations;

public class DivTransitionHandler {
    public static void a(DivTransitionHandler handler) {
    }
}
