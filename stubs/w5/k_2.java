package w5;

/**
 * Stand-in for the Firebase Remote Config task that hands the activated configs to a listener.
 */
public final class k_2 implements Runnable {

    private final s3.b_2 listener;
    private final g_2 container;

    public k_2(s3.b_2 listener, g_2 container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        listener.a(container);
    }
}
