// Stand-in for MagicIndicator: a small working replacement written for this project; only what the app calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: told which page is selected and how far the pager has moved. */
public interface IPagerNavigator {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset);
}
