package com.talsalia.BirdsGalleries;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a photo grid evenly: half the spacing on each side of every cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    /**
     * @param spacing the space between two cells, in dp.
     */
    public GridSpacingDecoration(Context context, float spacing) {
        // Converts dp to pixels and halves the result. For example, 8 dp at density 2.0 gives 8 px
        // on each side, so two neighbouring cells end up 16 px apart.
        halfSpacing = Math.round(spacing * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
