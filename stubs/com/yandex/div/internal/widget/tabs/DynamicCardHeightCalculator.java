// Compile-only stand-in for DivKit's DynamicCardHeightCalculator; no app job reaches it.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public final class DynamicCardHeightCalculator implements ViewPagerFixedSizeLayout.HeightCalculator {
    public DynamicCardHeightCalculator(ViewGroup group, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeight,
            HeightCalculatorFactory.GetTabCountFn getTabCount) {
    }
}
