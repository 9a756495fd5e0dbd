package app.cards;

public final class ScoreState {
    public double value;

    public int count;

    /**
     * -1 in both fields marks a state that has no value yet, unlike the int constructor, which
     * leaves zeros.
     */
    public ScoreState() {
        value = -1;
        count = -1;
    }

    // Leaves both fields at zero.
    public ScoreState(int ignored) {}
}
