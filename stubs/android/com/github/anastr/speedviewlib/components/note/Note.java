// Stand-in for an outside library that no registry serves: a speedometer/gauge view library
// (a note is a small label a speedometer shows for a while).
package com.github.anastr.speedviewlib.components.note;

import android.graphics.Canvas;

/**
 * Something a speedometer draws over its face for a limited time, e.g. a text bubble.
 */
public abstract class Note {

    /** Draws the note centred horizontally on x with its bottom at y. */
    public abstract void draw(Canvas canvas, float x, float y);
}
