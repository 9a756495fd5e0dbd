/*
 * Forwards size to its draw scope, so drawScope must be set before size is called.
 */
package app.draw;

/**
 * A drawing pass in progress: its draw scope, whose size is the pass's size.
 */
public class DrawerState {
    public DrawScope drawScope;

    public DrawerState(DrawScope drawScope) {
        this.drawScope = drawScope;
    }

    public long size() {
        return drawScope.size();
    }
}
