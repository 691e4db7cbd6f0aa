package s3;

/**
 * Stand-in for the Firebase Remote Config listener that is handed the activated configs.
 */
public interface b_2 {
    void a(w5.g_2 activatedConfigs);
}
