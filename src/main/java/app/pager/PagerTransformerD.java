/*
 * The mode field selects both the collection createCollection returns (a LinkedHashSet for 5, a
 * ConcurrentHashMap otherwise) and whether transformPage animates; applyRotation and reset are
 * empty.
 */
package app.pager;

import paging.CollectionFactory;

import android.view.View;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.bumptech.glide.util.pool.FactoryPools.Resetter;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class PagerTransformerD implements CollectionFactory, PageTransformer, Resetter {
   public final int mode;

   public PagerTransformerD(int mode) {
      this.mode = mode;
   }

   private final void applyRotation(float position, View view) {
   }

   @Override
   public Object createCollection() {
      switch(this.mode) {
      case 5:
         return new LinkedHashSet();
      default:
         return new ConcurrentHashMap();
      }
   }

   @Override
   public void reset(Object item) {
   }

   @Override
   public void transformPage(View view, float position) {
      // Mode 0 jumps straight to the break and leaves the page unchanged; every other mode runs
      // the flip code and then falls through to that break.
      switch(this.mode) {
      default:
         view.setTranslationX(view.getWidth() * -position);
         // The very large camera distance keeps the X-axis flip nearly free of perspective; the
         // angle (2 - |position|) * 180 is 360 at 0 and 315 at -0.25.
         view.setCameraDistance(1.0E9F);
         if ((double)position < 0.5D && (double)position > -0.5D) {
            view.setVisibility(0);
         } else {
            view.setVisibility(4);
         }

         if (position < -1.0F) {
            view.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            view.setAlpha(1.0F);
            view.setRotationX((1.0F - Math.abs(position) + 1.0F) * 180.0F);
         } else if (position <= 1.0F) {
            view.setAlpha(1.0F);
            view.setRotationX((1.0F - Math.abs(position) + 1.0F) * -180.0F);
         } else {
            view.setAlpha(0.0F);
         }
      case 0:
         break;
      }

   }
}
