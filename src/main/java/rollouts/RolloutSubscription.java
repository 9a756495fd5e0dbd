/*
 * Pairs the StateFactory that builds a subscriber's rollout state with the Executor given for it;
 * both fields are final and set once.
 */
package rollouts;

import java.util.concurrent.Executor;

import requests.StateFactory;

/** A subscriber's registration for rollouts updates: how the state is built and where it is delivered. */
public class RolloutSubscription {
    public final StateFactory stateFactory;
    public final Executor executor;

    public RolloutSubscription(StateFactory stateFactory, Executor executor) {
        this.stateFactory = stateFactory;
        this.executor = executor;
    }
}
