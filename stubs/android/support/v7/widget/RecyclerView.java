/*
 * Stand-in for the support library's RecyclerView: a scrolling grid on the platform's GridView,
 * whose cells are the adapter's view holders, recycled through the holder kept on each cell, with
 * each decoration's offsets applied as the cell's padding.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {
   private final List<ItemDecoration> decorations = new ArrayList<>();

   public RecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /** Every cell of the grid has the same size already. */
   public void setHasFixedSize(boolean hasFixedSize) {
   }

   public void setLayoutManager(LayoutManager layout) {
      this.setNumColumns(layout.spanCount);
   }

   public void addItemDecoration(ItemDecoration decoration) {
      this.decorations.add(decoration);
   }

   public void setAdapter(final Adapter adapter) {
      super.setAdapter(new BaseAdapter() {
         @Override
         public int getCount() {
            return adapter.getItemCount();
         }

         @Override
         public Object getItem(int position) {
            return null;
         }

         @Override
         public long getItemId(int position) {
            return position;
         }

         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null) {
               holder = adapter.onCreateViewHolder(parent, 0);
               holder.itemView.setTag(holder);
            } else {
               holder = (ViewHolder)convertView.getTag();
            }

            holder.position = position;
            Rect padding = new Rect();
            Rect offsets = new Rect();
            for(ItemDecoration decoration : RecyclerView.this.decorations) {
               decoration.getItemOffsets(offsets, position, RecyclerView.this);
               padding.set(padding.left + offsets.left, padding.top + offsets.top, padding.right + offsets.right, padding.bottom + offsets.bottom);
            }

            holder.itemView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
         }
      });
   }

   public abstract static class Adapter {
      public abstract int getItemCount();

      public abstract void onBindViewHolder(ViewHolder holder, int position);

      public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
   }

   public abstract static class ViewHolder {
      public final View itemView;
      int position = -1;

      public ViewHolder(View itemView) {
         this.itemView = itemView;
      }

      /** The position this holder was last bound to. */
      public final int getAdapterPosition() {
         return this.position;
      }
   }

   public abstract static class LayoutManager {
      final int spanCount;

      LayoutManager(int spanCount) {
         this.spanCount = spanCount;
      }
   }

   public abstract static class ItemDecoration {
      public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
         outRect.set(0, 0, 0, 0);
      }
   }
}
