// Compile-only stand-in for DivKit's MaxCardHeightCalculator; no app job reaches it.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public final class MaxCardHeightCalculator implements ViewPagerFixedSizeLayout.HeightCalculator {
    public MaxCardHeightCalculator(ViewGroup group, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeight,
            HeightCalculatorFactory.GetTabCountFn getTabCount) {
    }
}
