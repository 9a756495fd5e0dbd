/*
 * A single mode value, fixed at construction, selects behaviour for several unrelated callbacks.
 * As a Glide resource encoder it writes a GIF drawable's buffer to a file with the source
 * strategy. As a page transformer it animates ViewPager pages in one of three styles. As a
 * collection factory it returns an ArrayDeque for mode 6 and a TreeMap otherwise, and because both
 * methods read the same field, mode 6 also gets the default zoom-and-fade page style. onAttach
 * does nothing, onComplete only reads a successful task's result, and supply returns a new empty
 * ArrayList on each call.
 */
package app.pager;

import paging.CollectionFactory;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.AttachTarget;
import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.factory.ValueSupplier;

import loader.AttachListener;

import result.TaskResult;

import com.bumptech.glide.util.ByteBufferUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.TreeMap;

public final class PagerTransformerA implements CollectionFactory, ResourceEncoder, AttachListener, OnCompleteListener, PageTransformer, ValueSupplier {
   public final int mode;

   public PagerTransformerA(int mode) {
      this.mode = mode;
   }

   @Override
   public boolean encode(Object resource, File file, Options options) {
      // The resource must be a Resource whose get() returns a GifDrawable, or the casts throw
      // ClassCastException before the try block.
      GifDrawable gifImage = (GifDrawable)((Resource)resource).get();
      try {
         // copies the raw GIF bytes straight into the target file
         ByteBufferUtil.toFile(gifImage.getBuffer(), file);
         return true;
      } catch (IOException e) {
         Log.isLoggable("GifEncoder", 5);
         // An IOException while writing is reported to the caller as false rather than thrown.
         return false;
      }
   }

   @Override
   public EncodeStrategy getEncodeStrategy(Options options) {
      // Always SOURCE, whatever the options.
      return EncodeStrategy.SOURCE;
   }

   @Override
   public void onAttach(AttachTarget target) {
   }

   @Override
   public void onComplete(Task task) {
      if (task.isSuccessful() && task.getResult() != null) {
         String value = ((TaskResult)task.getResult()).value;
      }

   }

   @Override
   public Object supply() {
      return new ArrayList();
   }

   @Override
   public void transformPage(View view, float position) {
      switch(this.mode) {
      case 0:
         // Offsetting by width times -position cancels the pager's own scroll so pages stay
         // stacked in place, and the top-left pivot makes the rotation swing around that corner.
         view.setTranslationX(view.getWidth() * -position);
         view.setPivotX(0.0F);
         view.setPivotY(0.0F);
         if (position < -1.0F) {
            view.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            // Only the page leaving to the left turns and fades: at position -0.5 it is rotated 45
            // degrees with alpha 0.5, and at -1 it reaches 90 degrees with alpha 0.
            float rotation = (float)Math.abs(position) * 90.0F;
            view.setRotation(rotation);
            view.setAlpha(1.0F - (float)Math.abs(position));
         } else if (position <= 1.0F) {
            view.setRotation(0.0F);
            view.setAlpha(1.0F);
         } else {
            view.setAlpha(0.0F);
         }
         break;
      case 1:
         view.setTranslationX(-position * (float)view.getWidth());
         view.setCameraDistance(12000.0F);
         // VISIBLE only strictly inside -0.5..0.5 and INVISIBLE otherwise; since neighbouring
         // pages differ by 1 in position, at most one of them shows at a time.
         if ((double)position < 0.5D && (double)position > -0.5D) {
            view.setVisibility(0);
         } else {
            view.setVisibility(4);
         }

         if (position < -1.0F) {
            view.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            view.setAlpha(1.0F);
            // (2 - |position|) * 900 gives 1800 degrees at 0, five full turns and so face-on, and
            // 1350 at -0.5; pages to the right use the negated angle.
            view.setRotationY((1.0F - Math.abs(position) + 1.0F) * 900.0F);
         } else if (position <= 1.0F) {
            view.setAlpha(1.0F);
            view.setRotationY((1.0F - Math.abs(position) + 1.0F) * -900.0F);
         } else {
            view.setAlpha(0.0F);
         }
         break;
      default:
         // This style neither translates nor rotates, and its scale and alpha are clamped:
         // position 0.5 gives scale 0.65 (not 0.5) with alpha 0.5, and 0.9 gives scale 0.65 with
         // alpha 0.3.
         if (position < -1.0F) {
            view.setAlpha(0.0F);
         } else if (position <= 1.0F) {
            view.setScaleX(Math.max(0.65F, 1.0F - Math.abs(position)));
            view.setScaleY(Math.max(0.65F, 1.0F - Math.abs(position)));
            view.setAlpha(Math.max(0.3F, 1.0F - Math.abs(position)));
         } else {
            view.setAlpha(0.0F);
         }
      }

   }

   @Override
   public Object createCollection() {
      switch(this.mode) {
      case 6:
         return new ArrayDeque();
      default:
         return new TreeMap();
      }
   }
}
