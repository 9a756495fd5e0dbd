/*
 * Handles the drawing screen's buttons with one listener class, whose action code is fixed at
 * construction and selects clearing, path switching, saving or undo on the owning
 * DrawingFragment's Paper.
 */
package feedback.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import imaging.BitmapUtils;
import shaky.Paper;

public final class PaperButtonListener implements View.OnClickListener {
  /**
   * 0 clears, 1 switches the path, 2 saves, and any other value undoes.
   */
  public final int action;
  public final DrawingFragment fragment;

  public PaperButtonListener(DrawingFragment drawingFragment, int i) {
    this.action = i;
    this.fragment = drawingFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: {
        Paper paper = this.fragment.paper;
        // Both paths and the stroke list are emptied, so no stroke remains for undo.
        paper.primaryPath.reset();
        paper.secondaryPath.reset();
        paper.strokes.clear();
        paper.invalidate();
        return;
      }
      case 1: {
        TextView button = (Button) view;
        DrawingFragment drawingFragment = this.fragment;
        Paper paper = drawingFragment.paper;
        Path current = paper.activePath;
        Path primary = paper.primaryPath;
        Path next;
        // switch the path that new strokes are drawn into
        if (current == primary) {
          next = paper.secondaryPath;
        } else {
          next = primary;
        }
        paper.activePath = next;
        // The label follows the path just made active, with one string for primary and another for
        // secondary.
        button.setText(drawingFragment.getString(next == primary ? 2131952581 : 2131952583));
        return;
      }
      case 2: {
        DrawingFragment drawingFragment = this.fragment;
        Paper paper = drawingFragment.paper;
        OutputStream stream = null;
        // If no bitmap is captured, nothing is written, but the completion broadcast still goes
        // out.
        Bitmap bitmap = BitmapUtils.captureBitmap(paper, null);
        if (bitmap != null) {
          try {
            stream = drawingFragment.getActivity().getContentResolver().openOutputStream(drawingFragment.imageUri);
            // PNG is lossless, so the quality value of 100 has no effect; the finally block closes
            // the stream whenever it was opened.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
          } catch (FileNotFoundException e) {
            // the drawing is not saved, completion is still broadcast
          } finally {
            if (stream != null) {
              try {
                stream.close();
              } catch (IOException e) {
              }
            }
          }
        }
        // Receivers of "ActionDrawingComplete" are told the drawing is done whether or not the
        // save succeeded.
        Intent intent = new Intent("ActionDrawingComplete");
        LocalBroadcastManager.getInstance(drawingFragment.getActivity()).sendBroadcast(intent);
        return;
      }
      default: {
        Paper paper = this.fragment.paper;
        // undo: drop strokes from the end up to and including the last stroke start
        for (int i = paper.strokes.size() - 1; i >= 0 && !((BudgetPanel) paper.strokes.remove(i)).expanded; i--) {
        }
        // Example: strokes [start, p, p, start, p] lose p and then the second start, which leaves
        // three, while an empty list is left unchanged. The paths are then rebuilt and the view
        // redrawn.
        paper.rebuildPaths();
        paper.invalidate();
        return;
      }
    }
  }
}
