package t4;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Firebase executor that runs each task at once on the calling thread.
 */
public enum v_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
