// Stand-in for MagicIndicator's IPagerIndicator: a view drawn over the title row that follows the
// selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Bounds of each title view and of its text, in the coordinates of the indicator's own
     * parent (the title row's container).
     */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);
}
