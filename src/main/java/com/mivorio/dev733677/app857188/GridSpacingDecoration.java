/*
 * Gives every grid cell the same inset on all four sides, so neighbouring cells end up one full
 * spacing apart and the outer edges get half of one.
 */
package com.mivorio.dev733677.app857188;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Puts the given spacing between the grid's cells, half of it on each side of a cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
   private final int halfSpacing;

   public GridSpacingDecoration(Context context, float spacingDp) {
      // Converts dp to pixels with the screen density: 8 dp at density 1.5 gives 12 px, so each
      // side of a cell gets 6.
      float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
      this.halfSpacing = Math.round(spacing / 2);
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.set(this.halfSpacing, this.halfSpacing, this.halfSpacing, this.halfSpacing);
   }
}
