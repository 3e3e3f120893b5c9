// Compile-only stand-in for DivKit's SwitchView (its checked-change lambda body); no app job reaches it.
package com.yandex.div.internal.widget;

import android.widget.CompoundButton;

import fb.l_2;

public class SwitchView {
    public static void b(l_2 listener, CompoundButton button, boolean checked) {
        listener.invoke(checked);
    }
}
