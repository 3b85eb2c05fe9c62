/*
 * Stand-in for the support library's ViewPager, with the short listener names that the app
 * calls: it shows the current page of a fragment adapter with its neighbours laid out beside it,
 * a page margin apart; a horizontal drag or fling turns the page, and the listener hears scrolls,
 * state changes and selections.
 */
package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
   /** The page change listener: a(position, offset) on scroll, a(state) on state changes, b(position) on selection. */
   public interface e {
      void a(int position, float offset);

      void a(int state);

      void b(int position);
   }

   private FragmentStatePagerAdapter adapter;
   private final SparseArray<Object> items = new SparseArray<>();
   private e listener;
   private int current;
   private int pageMargin;
   private float downX;
   private float lastX;
   private boolean dragging;
   private VelocityTracker velocity;

   public ViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setAdapter(FragmentStatePagerAdapter adapter) {
      this.adapter = adapter;
      this.populate();
   }

   public void setPageMargin(int pageMargin) {
      this.pageMargin = pageMargin;
      this.requestLayout();
   }

   public void setOnPageChangeListener(e listener) {
      this.listener = listener;
   }

   public int getCurrentItem() {
      return this.current;
   }

   public void setCurrentItem(int item, boolean smoothScroll) {
      item = Math.max(0, Math.min(item, this.adapter.getCount() - 1));
      boolean selected = item != this.current;
      this.current = item;
      this.populate();
      int x = item * (this.getWidth() + this.pageMargin);
      if(smoothScroll) {
         ObjectAnimator settle = ObjectAnimator.ofInt(this, "scrollX", x);
         settle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               ViewPager.this.setScrollState(0);
            }
         });
         this.setScrollState(2);
         settle.start();
      } else {
         this.scrollTo(x, 0);
      }

      if(selected && this.listener != null) {
         this.listener.b(item);
      }
   }

   /** Keeps the current page and its neighbours, and lets the adapter destroy the others. */
   private void populate() {
      for(int i = this.items.size() - 1; i >= 0; --i) {
         if(Math.abs(this.items.keyAt(i) - this.current) > 1) {
            this.adapter.destroyItem(this, this.items.keyAt(i), this.items.valueAt(i));
            this.items.removeAt(i);
         }
      }

      for(int position = Math.max(0, this.current - 1); position <= Math.min(this.adapter.getCount() - 1, this.current + 1); ++position) {
         this.items.put(position, this.adapter.instantiateItem(this, position));
      }

      this.requestLayout();
   }

   private void setScrollState(int state) {
      if(this.listener != null) {
         this.listener.a(state);
      }
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int width = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
      int height = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY);
      for(int i = 0; i < this.getChildCount(); ++i) {
         this.getChildAt(i).measure(width, height);
      }
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int page = right - left + this.pageMargin;
      for(int i = 0; i < this.items.size(); ++i) {
         View view = ((Fragment)this.items.valueAt(i)).getView();
         if(view != null) {
            int x = this.items.keyAt(i) * page;
            view.layout(x, 0, x + right - left, bottom - top);
         }
      }

      if(changed) {
         this.scrollTo(this.current * page, 0);
      }
   }

   @Override
   protected void onScrollChanged(int x, int y, int oldX, int oldY) {
      super.onScrollChanged(x, y, oldX, oldY);
      int page = this.getWidth() + this.pageMargin;
      if(this.listener != null && page > 0) {
         this.listener.a(x / page, (float)(x % page) / page);
      }
   }

   private void track(MotionEvent event) {
      if(this.velocity == null) {
         this.velocity = VelocityTracker.obtain();
      }

      this.velocity.addMovement(event);
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      this.track(event);
      if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         this.downX = event.getX();
      }

      this.lastX = event.getX();
      return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - this.downX) > ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getActionMasked();
      // onInterceptTouchEvent has already tracked the down event.
      if(action != MotionEvent.ACTION_DOWN) {
         this.track(event);
      }

      if(action == MotionEvent.ACTION_MOVE) {
         if(!this.dragging) {
            this.dragging = true;
            this.setScrollState(1);
         }

         this.scrollBy((int)(this.lastX - event.getX()), 0);
      } else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
         // A fling turns to the neighbour it heads for; a slow drag settles on the nearest page.
         this.velocity.computeCurrentVelocity(1000);
         float speed = this.velocity.getXVelocity();
         int target = Math.round((float)this.getScrollX() / (this.getWidth() + this.pageMargin));
         if(Math.abs(speed) > ViewConfiguration.get(this.getContext()).getScaledMinimumFlingVelocity()) {
            target = speed < 0 ? this.current + 1 : this.current - 1;
         }

         this.velocity.recycle();
         this.velocity = null;
         this.dragging = false;
         this.setCurrentItem(target, true);
      }

      this.lastX = event.getX();
      return true;
   }
}
