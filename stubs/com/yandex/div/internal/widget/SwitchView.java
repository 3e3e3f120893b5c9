// Compile-only stand-in for DivKit's SwitchView (its checked-change lambda body); no app job reaches it.
package com.yandex.div.internal.widget;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

public class SwitchView {
    public static void b(Function1 listener, CompoundButton button, boolean checked) {
        listener.invoke(checked);
    }
}
