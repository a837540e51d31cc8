/*
 * Holds one wallpaper parsed from JSON: its full image URL, preview URL, title, id and raw JSON,
 * plus a selected flag. Static helpers locate the app folder under the external Pictures
 * directory, and getFilePath and getCroppedPath derive per-wallpaper file names inside that
 * folder. Equality and hashing use only the trimmed imageUrl, so two entries with the same image
 * but different ids count as the same element in sets and maps.
 */
package app.wallpaper;

import android.os.Environment;
import android.util.Log;

import com.welneza.neon.App;
import com.welneza.neon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wallpaper {

    public final String imageUrl;
    public final String thumbUrl;
    public final String title;
    public final String rawJson;

    public final int id;
    public boolean selected = false;

    public Wallpaper(int id, String title, String imageUrl, String thumbUrl, String rawJson) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.rawJson = rawJson;
    }


    public static File getImageDir() {
        // getExternalFilesDir returns null when external storage is unavailable, and new
        // File(null, name) then treats the folder name as a relative path.
        File rootDir = App.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageDir = new File(rootDir, App.instance.getString(R.string.app_folder));
        return imageDir;
    }
    public static String getImageDirPath(){
        File imageDir = getImageDir();
        // The trailing slash lets callers append a file name directly.
        return imageDir.getAbsolutePath()+"/";
    }


    public static Wallpaper parse(JSONObject jsonObject) {
        try {
            String title = jsonObject.getString("title");
            int id = jsonObject.getInt("id");
            // "id" and "title" are required. The image comes from "image", or else from "link",
            // with sup_img_url prefixed in both cases; if both keys are missing, getString throws
            // and parse returns null.
            String iconId = jsonObject.has("image") ? App.instance.getString(R.string.sup_img_url) + jsonObject.getString("image") : App.instance.getString(R.string.sup_img_url)  +jsonObject.getString("link");

            // The preview prefers "hd_variant", which is always prefixed, and otherwise uses
            // "thumb" as given. A thumb with no "http" in any letter case, such as "t/5.jpg", gets
            // the prefix below, while a full http or https URL is kept unchanged.
            String thumbnail = jsonObject.has("hd_variant") ? App.instance.getString(R.string.sup_img_url) + jsonObject.getString("hd_variant") : jsonObject.getString("thumb");
            if (!thumbnail.toLowerCase().contains("http")){
                thumbnail = App.instance.getString(R.string.sup_img_url) + thumbnail;
            }
            return new Wallpaper(id, title, iconId, thumbnail, jsonObject.toString());
        } catch (Exception e) {
            Log.e("tag1", "error while parsing wallpaper : " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList parseList(JSONArray jsonArray) {
        try {
            ArrayList wLst = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                Wallpaper wall = parse(jsonArray.getJSONObject(i));
                // Entries that fail to parse are dropped, so the result can be shorter than the
                // array; a non-object element throws, and then the whole call returns null.
                if (wall != null) wLst.add(wall);
            }
            return wLst;
        } catch (Exception e) {
            Log.e("tag1", "error while parsing bulk wallpaper : " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /** The image the viewer's preview shows: the HD variant or thumbnail when there is one. */
    public String getPreviewUrl() {
        return thumbUrl != null && !thumbUrl.isEmpty() ? thumbUrl : imageUrl;
    }

    public String getCroppedPath() {
        File rootDir = getImageDir();
        // Characters not allowed in file names, and control characters, become "_", and the id and
        // suffix follow with no separator; for example, title "Sky/Blue" with id 7 gives
        // "Sky_Blue7_croped.jpg".
        File outFile = new File(rootDir, (title == null ? "" : title.replaceAll("[\\\\/:\"*?<>|\\p{Cntrl}]", "_").trim()) + id  + "_croped.jpg");
        return outFile.getAbsolutePath();
    }

    public String getFilePath() {
        File rootDir = getImageDir();
        File outFile = new File(rootDir, (title == null ? "" : title.replaceAll("[\\\\/:\"*?<>|\\p{Cntrl}]", "_").trim()) + id  + ".jpg");
        return outFile.getAbsolutePath();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Wallpaper)) {
            return false;
        }
        final Wallpaper other = (Wallpaper) obj;


        // hashCode applies the same trim, so equal wallpapers always produce equal hashes.
        return Objects.equals(imageUrl == null ? null : imageUrl.trim(), other.imageUrl == null ? null : other.imageUrl.trim());
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageUrl == null ? null : imageUrl.trim());
    }
}
