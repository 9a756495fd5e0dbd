// Stand-in for an outside library that no registry serves: a speedometer/gauge view library
// (a round gauge: coloured arc, needle and notes).
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.anastr.speedviewlib.components.note.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * A round gauge whose arc runs from {@code startDegree} (135) to {@code endDegree} (405), and
 * which can show notes over its face for a limited time.
 */
public abstract class Speedometer extends Gauge {

    protected final float startDegree = 135f;
    protected final float endDegree = 405f;
    private final List<Note> notes = new ArrayList<>();

    protected Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a note over the gauge for the given time, then removes it. */
    public void addNote(Note note, long showTimeMillis) {
        notes.add(note);
        invalidate();
        postDelayed(() -> removeNote(note), showTimeMillis);
    }

    /** Takes a note off the gauge. */
    public void removeNote(Note note) {
        if (notes.remove(note)) {
            invalidate();
        }
    }

    /** The angle in degrees the needle points at for the drawn speed. */
    protected float getDegreeAtSpeed() {
        return startDegree + (endDegree - startDegree) * getSpeedFraction();
    }

    /** Draws the notes above the centre of the face. */
    protected void drawNotes(Canvas canvas) {
        // Every note is drawn at the view's centre; the library places each note by its own
        // position setting.
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        for (Note note : notes) {
            note.draw(canvas, x, y);
        }
    }
}
