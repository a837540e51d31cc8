/*
 * Runnable that turns a JSON string into a ListItem through ListItem.fromJson and reports the
 * outcome to a ParseCallback. Run with kind 0, it parses nothing and posts a copy with kind 1 to
 * the main looper, so the callback then fires on the main thread. Any other kind parses on
 * whichever thread calls run.
 */
package app.wallpaper;

import android.os.Handler;
import android.os.Looper;

import callback.ParseCallback;

import model.ListItem;

import org.json.JSONObject;

public final class ParseTask implements Runnable {
    public final String json;
    public final ParseCallback callback;
    public final int kind; // 0 = post to the main thread, otherwise parse

    public ParseTask(String json, ParseCallback callback, int kind) {
        this.kind = kind;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Forward to MAIN as a parsing task
                new Handler(Looper.getMainLooper())
                        .post(new ParseTask(json, callback, 1));
                break;
            }
            default: {
                // Do the parsing + invoke callback
                try {
                    JSONObject jo = new JSONObject(json);
                    ListItem w = ListItem.fromJson(jo);
                    // A null result and a thrown exception are both reported as error code 1, so
                    // the callback cannot tell them apart.
                    if (w == null) callback.onError(1);
                    else callback.onResult(w);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(1);
                }
                break;
            }
        }
    }
}
