// Compile-only stand-in for DivKit's Div2View; no app job reaches it.
package com.yandex.div.core.view2;

public class Div2View {
    public static void a(Div2View view) {
    }
}
