// Compile-only stand-in for DivKit's ViewPagerFixedSizeLayout; no app job reaches it.
package com.yandex.div.internal.widget.tabs;

public final class ViewPagerFixedSizeLayout {
    public interface HeightCalculator {
    }
}
