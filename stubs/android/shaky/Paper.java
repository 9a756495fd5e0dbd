// Stand-in for the drawing view of LinkedIn's Shaky (its Paper), which no registry serves: the
// screenshot with the user's strokes over it, drawn in two paths (red marks, black redactions).
package shaky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import feedback.ui.BudgetPanel;
import feedback.ui.ViewSavedState;

/** A finger drawing on the image adds points to strokes, in the active path. */
public class Paper extends AppCompatImageView {
    public final Path primaryPath = new Path();
    public final Path secondaryPath = new Path();
    /** The path new strokes go to (primaryPath or secondaryPath). */
    public Path activePath = primaryPath;
    /** The points drawn, oldest first; each stroke begins with a point whose expanded is set. */
    public final ArrayList<BudgetPanel> strokes = new ArrayList<>();
    private final Paint primaryPaint = paint(Color.RED, 8f);
    private final Paint secondaryPaint = paint(Color.BLACK, 40f);

    public Paper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Paint paint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            BudgetPanel point = new BudgetPanel(activePath == primaryPath, action == MotionEvent.ACTION_DOWN, event.getX(), event.getY());
            strokes.add(point);
            rebuildPaths();
            invalidate();
        }
        return true;
    }

    /** Draws both paths again from strokes. */
    public void rebuildPaths() {
        primaryPath.reset();
        secondaryPath.reset();
        for (BudgetPanel point : strokes) {
            Path path = point.enabled ? primaryPath : secondaryPath;
            if (point.expanded) {
                path.moveTo(point.offsetX, point.offsetY);
            } else {
                path.lineTo(point.offsetX, point.offsetY);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(primaryPath, primaryPaint);
        canvas.drawPath(secondaryPath, secondaryPaint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        ViewSavedState state = new ViewSavedState(super.onSaveInstanceState());
        state.points = strokes;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        ViewSavedState saved = (ViewSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        strokes.clear();
        strokes.addAll(saved.points);
        rebuildPaths();
    }
}
