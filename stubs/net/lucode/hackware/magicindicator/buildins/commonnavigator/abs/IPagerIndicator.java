// Stand-in for MagicIndicator: a small working replacement written for this project; only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A view drawn over the strip that marks the span between left and right (pixels of the strip). */
public interface IPagerIndicator {
    void onPositionChanged(float left, float right);
}
