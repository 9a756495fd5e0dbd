/*
 * Shows a Paper drawing surface over the image named by the "imageUri" argument and wires its four
 * buttons to PaperButtonListener, which works on the paper and imageUri fields kept here. The
 * arguments bundle must be set before the view is created.
 */
package feedback.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.FileNotFoundException;

import shaky.Paper;

public class DrawingFragment extends Fragment {
  public static final int DEFAULT_MODE = 0;
  public Paper paper;
  public Uri imageUri;

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(2131558759, viewGroup, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    paper = (Paper) view.findViewById(2131363491);
    // imageUri is also the target that the save button writes the finished drawing back to.
    imageUri = (Uri) getArguments().getParcelable("imageUri");
    if (imageUri != null) {
      try {
        // If the stream cannot be opened, the paper gets no image and setup carries on with the
        // buttons.
        Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(imageUri));
        paper.setImageBitmap(bitmap);
      } catch (FileNotFoundException e) {
        e.getMessage();
      }
    }
    // Action codes: 0 clears, 2 saves and broadcasts, 1 switches the active path, 3 undoes the
    // last stroke.
    view.findViewById(2131363483).setOnClickListener(new PaperButtonListener(this, 0));
    view.findViewById(2131363484).setOnClickListener(new PaperButtonListener(this, 2));
    view.findViewById(2131363482).setOnClickListener(new PaperButtonListener(this, 1));
    view.findViewById(2131363485).setOnClickListener(new PaperButtonListener(this, 3));
    // The bundle is null only on first creation, so the hint toast is not shown again after a
    // restore.
    if (bundle == null) {
      Toast.makeText(getActivity(), getString(2131952585), Toast.LENGTH_SHORT).show();
    }
  }
}
