/*
 * Estimates scroll distances for a ScrollView, ListView or RecyclerView. With isSum true it
 * returns how far the content has scrolled past the top; with false, how much content remains
 * below the bottom edge. The list cases assume every row is as tall as the first or last visible
 * child. A null view, any other view type, a list with no children or one with no adapter all
 * return 0.
 */
package com.Mobile.Caller.Number.Locator;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    public int getScrollableViewScrollPosition(View scrollableView, boolean isSum) {

        if (scrollableView == null) {
            return 0;
        }

        int itemHeight = 0;

        if (scrollableView instanceof ScrollView) {

            if (isSum) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View itemView = scrollView.getChildAt(0);
                // Remaining content below the viewport, for example a child bottom of 3000, a
                // height of 1000 and scrollY of 1500 gives 3000 - 2500 = 500.
                itemHeight = itemView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            }

        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView) scrollableView;

            if (listView.getChildCount() > 0) {

                if (listView.getAdapter() == null) {
                    return 0;
                }
                if (isSum) {
                    View item = listView.getChildAt(0);
                    // Rows above the first visible one are counted at that row's height; for
                    // example, position 10, a height of 100 and a top of -30 gives 1000 + 30 =
                    // 1030.
                    itemHeight = listView.getFirstVisiblePosition() * item.getHeight() - item.getTop();
                } else {
                    View lastItem = listView.getChildAt(listView.getChildCount() - 1);
                    // Rows after the last visible one are counted at its height, plus its
                    // overhang; for example, 50 items, last visible 20, a height of 100, a bottom
                    // of 1050 and a list bottom of 1000 give 29*100 + 50 = 2950.
                    itemHeight = (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * lastItem.getHeight() + lastItem.getBottom()
                            - listView.getBottom();
                }
            }

        } else if (scrollableView instanceof androidx.recyclerview.widget.RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;

            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (recyclerView.getAdapter() == null) {
                    return 0;
                }

                if (isSum) {
                    View item = recyclerView.getChildAt(0);
                    // Decorated sizes include item decoration insets, so spacing added by
                    // decorations is counted in each row's height.
                    itemHeight = recyclerView.getChildLayoutPosition(item) * layoutManager.getDecoratedMeasuredHeight(item) - layoutManager.getDecoratedTop(item);
                } else {
                    View lastItem = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    itemHeight = (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(lastItem) - 1) * layoutManager.getDecoratedMeasuredHeight(lastItem)
                            + layoutManager.getDecoratedBottom(lastItem) - recyclerView.getBottom();
                }
            }
        }

        return itemHeight;
    }

}
