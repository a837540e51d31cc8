package callback;

/** Receives a chosen value, e.g. the auto-wallpaper minutes (null when there is none). */
public interface ValueListener {
    void onValue(Integer value);
}
