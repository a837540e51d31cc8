/*
 * Dispatches a click to one of several actions, chosen by kind, each casting target and payload to
 * the types that action needs. The actions are: a snackbar action, opening a category or external
 * link, opening a wallpaper list, dismissing a dialog, sharing the current wallpaper, scheduling
 * periodic auto-wallpaper work, and building the timer picker dialog. Screens that are opened get
 * their data through static fields set just before the activity starts, not through the intent.
 * The scheduling and picker branches meet through the "minutes" preference: the picker's dismiss
 * listener re-displays it, and scheduling reads it as the repeat interval.
 */
package app.ui;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import controls.SeekBarController;

import display.Dimens;

import prefs.Prefs;

import adapters.CategoryAdapter;
import adapters.WallpaperGroupHolder;

import app.wallpaper.Category;
import app.wallpaper.Wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welneza.neon.ActivityCategoryViewer;
import com.welneza.neon.App;
import com.welneza.neon.AutoWallpaperWorker;
import com.welneza.neon.MainActivity;
import com.welneza.neon.R;
import com.welneza.neon.WallpaperListViewer;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listeners.IndexedClickListener;
import listeners.DialogDismissListener;
import listeners.CallbackClickListener;

import callbacks.PageCallback;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch, so each instance performs exactly one action.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Takes the activity as target and its second argument as payload; the other constructor
     * stores its first argument as payload, so argument order matters.
     */
    public SwitchClickListener(Activity activity, Object o1, int i) {
        this.kind = i;
        this.target = activity;
        this.payload = o1;
    }

    /**
     * Snackbar.setAction passes (snackbar, 0, listener): the snackbar becomes payload and the
     * listener target.
     */
    public SwitchClickListener(Object o1, int i, Object o2) {
        this.kind = i;
        this.payload = o1;
        this.target = o2;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((View.OnClickListener) target).onClick(view);
                ((Snackbar) payload).dispatchDismiss(1);
                return;
            case 1:
                Category category = (Category) target;
                // adsLink chooses between an external link and the in-app category viewer.
                boolean external = category.adsLink;
                CategoryAdapter adapter = (CategoryAdapter) payload;
                if (external) {
                    App.logPromoClick("Categories cross promotion click", "categories_ads");
                    String url = category.link;
                    // Only http and https links are opened; anything else shows a toast. After an
                    // external link starts, the time is stored on MainActivity's static instance
                    // when one exists.
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                        Uri uri = Uri.parse(url);
                        Activity activity = adapter.activity;
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        MainActivity instance = MainActivity.instance;
                        if (instance != null) {
                            instance.lastShowedTs = System.currentTimeMillis();
                        }
                    } else {
                        Toast.makeText(adapter.activity, "Invalid Url", 0).show();
                    }
                } else {
                    Intent intent = new Intent(adapter.activity, ActivityCategoryViewer.class);
                    // The category is handed over through a static field set before the viewer
                    // starts.
                    ActivityCategoryViewer.category = category;
                    intent.setFlags(268435456);
                    adapter.activity.startActivity(intent);
                }
                return;
            case 2:
                WallpaperGroupHolder holder = (WallpaperGroupHolder) payload;
                Activity activity2 = holder.activity;
                Intent intent2 = new Intent(activity2, WallpaperListViewer.class);
                intent2.setFlags(268435456);
                // The list and selected wallpaper are passed the same way, as statics set before
                // the start.
                WallpaperListViewer.wallpapers = holder.wallpapers;
                WallpaperListViewer.currentWallpaper = (Wallpaper) target;
                if (MainActivity.instance != null) {
                    activity2.startActivity(intent2);
                    return;
                } else {
                    activity2.startActivity(intent2);
                    return;
                }
            case 3:
                ((MainActivity) payload).dialogDismissed = true;
                ((Dialog) target).dismiss();
                return;
            case 4:
                List wallpapers = WallpaperListViewer.wallpapers;
                WallpaperListViewer.shareCurrentWallpaper((WallpaperListViewer) payload);
                return;
            case 5:
                Dialog dialog = (Dialog) payload;
                Activity activity3 = (Activity) target;
                List wallpapers2 = WallpaperListViewer.wallpapers;
                boolean scheduled = false;
                try {
                    // get() waits on the click's thread for the work infos registered under the
                    // unique name.
                    Iterator it = WorkManager.getInstance(activity3).getWorkInfosForUniqueWork("autoWallpaperWork").get().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        WorkInfo entry = (WorkInfo) it.next();
                        if (entry != null) {
                            WorkInfo.State i2 = entry.getState();
                            // An enqueued or running entry counts as already scheduled. Null
                            // entries are skipped, and the first match ends the scan.
                            if (i2 == WorkInfo.State.RUNNING || i2 == WorkInfo.State.ENQUEUED) {
                                scheduled = true;
                                break;
                            }
                        }
                    }
                } catch (Exception exception) {
                    // a failed query falls through to scheduling the work
                }
                // When existing work is found, the user is notified and the dialog closes without
                // enqueuing anything.
                if (scheduled) {
                    WallpaperListViewer.onWorkAlreadyScheduled(activity3);
                    dialog.dismiss();
                    return;
                }
                // periodic work every stored number of minutes, at least 15
                int minutes = Prefs.getInt("minutes");
                // A stored 5 becomes 15, and a stored 60 stays 60.
                long repeatInterval = minutes < 15 ? 15 : minutes;
                TimeUnit unit = TimeUnit.MINUTES;
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AutoWallpaperWorker.class, repeatInterval, unit).addTag("autoWallpaperWork").build();
                // Enqueued as unique work under that name, so the name rather than the request
                // identifies the job.
                WorkManager.getInstance(activity3).enqueueUniquePeriodicWork("autoWallpaperWork", ExistingPeriodicWorkPolicy.KEEP, request);
                // Under KEEP, any existing work with that name stays and this request is dropped.
                // The preference is still set to "1" before the dialog closes.
                Prefs.putString("alarmRuning", "1");
                dialog.dismiss();
                return;
            default:
                // Builds the timer picker; pageCallback wraps this listener and is used only by
                // the cancel button.
                PageCallback pageCallback = new PageCallback(25, this);
                List wallpapers3 = WallpaperListViewer.wallpapers;
                Activity activity4 = (Activity) target;
                Dialog dialog2 = new Dialog(activity4);
                dialog2.setContentView(R.layout.timer_layout);
                dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView year1 = (TextView) dialog2.findViewById(R.id.year1);
                TextView month1 = (TextView) dialog2.findViewById(R.id.month1);
                TextView day1 = (TextView) dialog2.findViewById(R.id.day1);
                TextView hour1 = (TextView) dialog2.findViewById(R.id.hour1);
                TextView hour2 = (TextView) dialog2.findViewById(R.id.hour2);
                TextView hour3 = (TextView) dialog2.findViewById(R.id.hour3);
                TextView hour4 = (TextView) dialog2.findViewById(R.id.hour4);
                TextView hour5 = (TextView) dialog2.findViewById(R.id.hour5);
                // The stored minutes are copied into the viewer's static field and passed to the
                // highlighter before any option listener is attached.
                int i3 = Prefs.getInt("minutes");
                WallpaperListViewer.minutes = i3;
                com.welneza.neon.TimerOptionHighlighter timerOptionHighlighter = new com.welneza.neon.TimerOptionHighlighter(hour4, hour5, hour3, hour2, hour1, day1, month1, year1);
                timerOptionHighlighter.onValue(i3);
                // Each option passes a fixed index from 0 to 7 to the highlighter; the indices do
                // not follow the view names, for example hour4 gets 7 and hour5 gets 0.
                hour4.setOnClickListener(new IndexedClickListener(timerOptionHighlighter, 7));
                hour5.setOnClickListener(new IndexedClickListener(timerOptionHighlighter, 0));
                hour3.setOnClickListener(new IndexedClickListener(timerOptionHighlighter, 1));
                hour2.setOnClickListener(new IndexedClickListener(timerOptionHighlighter, 2));
                day1.setOnClickListener(new IndexedClickListener(timerOptionHighlighter, 3));
                hour1.setOnClickListener(new IndexedClickListener(timerOptionHighlighter, 4));
                month1.setOnClickListener(new IndexedClickListener(timerOptionHighlighter, 5));
                year1.setOnClickListener(new IndexedClickListener(timerOptionHighlighter, 6));
                dialog2.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissListener(dialog2, 1));
                // however the picker closes, the auto dialog shows the stored frequency
                dialog2.setOnDismissListener(d -> ((SeekBarController) payload).showMinutes(Prefs.getInt("minutes"), true));
                // OK closes the dialog directly, while cancel goes through CallbackClickListener
                // with pageCallback; both paths end in the dismiss listener above.
                dialog2.findViewById(R.id.cancel_btn).setOnClickListener(new CallbackClickListener(pageCallback, 1, dialog2));
                // Example: a 1080-pixel screen gives 864, and the int cast truncates any fraction.
                dialog2.findViewById(R.id.bg).getLayoutParams().width = (int) (Dimens.screenWidth * 0.8d);
                dialog2.show();
                dialog2.setCancelable(true);
                return;
        }
    }
}
