/*
 * The bytes field, set once at construction, picks both the collection createCollection returns
 * and the ViewPager page animation transformPage applies. The selection, scroll, pause, resume and
 * listener-removal callbacks are empty, and addListener only calls the listener's onStart at once.
 */
package app.pager;

import paging.CollectionFactory;

import android.view.View;

import androidx.fragment.app.FragmentEntry;

import com.google.gson.internal.LinkedTreeMap;
import androidx.viewpager.widget.ViewPager.PageTransformer;

import host.HostController;

import app.loader.Clearable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import selection.SelectableItem;
import selection.SelectionListener;

import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

public final class PagerTransformerC implements CollectionFactory, SelectionListener, Lifecycle, Clearable, PageTransformer {
   public static PagerTransformerC instance;
   public final int bytes;

   public PagerTransformerC(int bytes) {
      this.bytes = bytes;
   }

   /**
    * Both arguments are ignored and bytes is fixed at 4, so this instance yields a LinkedTreeMap
    * and the flip animation.
    */
   public PagerTransformerC(HostController controller, FragmentEntry entry) {
      this.bytes = 4;
   }

   @Override
   public Object createCollection() {
      // 5 gives a TreeSet, 6 a ConcurrentSkipListMap, and any other value a LinkedTreeMap built
      // with true.
      switch(this.bytes) {
      case 5:
         return new TreeSet();
      case 6:
         return new ConcurrentSkipListMap();
      default:
         return new LinkedTreeMap(true);
      }
   }

   @Override
   public void onDeselect(SelectableItem item) {
   }

   @Override
   public void onPause() {
   }

   @Override
   public void onResume(View view) {
   }

   @Override
   public void onScroll(int state) {
   }

   @Override
   public void onSelect(SelectableItem item) {
   }

   /**
    * No reference is kept, so the listener is started immediately and this class never calls it
    * again.
    */
   @Override
   public void addListener(LifecycleListener listener) {
      listener.onStart();
   }

   @Override
   public void removeListener(LifecycleListener listener) {
   }

   @Override
   public void transformPage(View view, float position) {
      switch(this.bytes) {
      case 0:
         view.setTranslationX(view.getWidth() * -position);
         // Pages within half a width of centre shrink as they move off, so position 0.3 gives
         // scale 0.7. Beyond half they become GONE, and at exactly 0.5 neither branch runs, so the
         // view keeps its earlier state.
         if (Math.abs(position) < 0.5D) {
            view.setVisibility(0);
            view.setScaleX(1.0F - Math.abs(position));
            view.setScaleY(1.0F - Math.abs(position));
         } else if ((double)Math.abs(position) > 0.5D) {
            view.setVisibility(8);
         }
         break;
      default:
         view.setTranslationX(-position * (float)view.getWidth());
         view.setCameraDistance(12000.0F);
         if ((double)position < 0.5D && (double)position > -0.5D) {
            view.setVisibility(0);
         } else {
            view.setVisibility(4);
         }

         if (position < -1.0F) {
            view.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            view.setAlpha(1.0F);
            // (2 - |position|) * 180 turns the page about its vertical axis: 360 degrees (face-on)
            // at 0 and 288 at -0.4, with the opposite sign for pages to the right.
            view.setRotationY((1.0F - Math.abs(position) + 1.0F) * 180.0F);
         } else if (position <= 1.0F) {
            view.setAlpha(1.0F);
            view.setRotationY((1.0F - Math.abs(position) + 1.0F) * -180.0F);
         } else {
            view.setAlpha(0.0F);
         }
      }

   }
}
