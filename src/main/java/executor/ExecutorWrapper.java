/*
 * Wraps an executor in a new WrappedExecutor on each call.
 */
package executor;

import java.util.concurrent.Executor;

public abstract class ExecutorWrapper {

    public static Executor wrap(Executor executor) {
        return new WrappedExecutor(executor);
    }

}
