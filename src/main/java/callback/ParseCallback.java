package callback;

import model.ListItem;

/** Receives a parsed backend answer on the main thread (ParseTask). */
public interface ParseCallback {
    void onResult(ListItem item);

    void onError(int code);
}
