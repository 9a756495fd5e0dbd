package app.compose.host;

import core.Signal;
import core.Signals;
import source.Source;

public abstract class Defaults implements Provider {
    /**
     * Created once at class load and shared by every user of Defaults.
     */
    public static final Signal defaultSignal = Signals.of(new Source(0));
}
