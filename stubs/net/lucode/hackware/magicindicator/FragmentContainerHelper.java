// Stand-in for MagicIndicator (not served here): selects a title on the attached indicators when the caller switches fragments.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        if (!indicators.contains(indicator)) indicators.add(indicator);
    }

    public void handlePageSelected(int index) {
        handlePageSelected(index, true);
    }

    /** The stand-in switches at once, with or without smooth. */
    public void handlePageSelected(int index, boolean smooth) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(index);
        }
    }
}
