package app.cards;

public final class PlayerRecord {
    public String label;
    public int firstIndex;
    public int secondIndex;
    public int thirdIndex;
    public int fourthIndex;

    /**
     * Empty label and -1 indices mark an unset record; the int constructor leaves null and zeros
     * instead.
     */
    public PlayerRecord() {
        label = "";
        firstIndex = -1;
        secondIndex = -1;
        thirdIndex = -1;
        fourthIndex = -1;
    }

    // Leaves label null and the indices at zero.
    public PlayerRecord(int ignored) {}
}
