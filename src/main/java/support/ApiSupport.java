package support;

/** Resolves the API 26 notification classes; called only on API 26+, before they are used. */
public final class ApiSupport {
    public static void ensureLoaded() {
        try {
            Class.forName("android.app.NotificationChannel");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
