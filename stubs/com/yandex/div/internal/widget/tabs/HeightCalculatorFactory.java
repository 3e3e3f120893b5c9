// Compile-only stand-in for DivKit's HeightCalculatorFactory; no app job reaches it.
package com.yandex.div.internal.widget.tabs;

public interface HeightCalculatorFactory {
    interface MeasureTabHeightFn {
    }

    interface GetTabCountFn {
    }
}
