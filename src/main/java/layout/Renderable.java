package layout;

/** A view that draws itself through a renderer. */
public interface Renderable {
}
