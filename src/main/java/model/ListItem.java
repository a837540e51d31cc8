package model;

import app.wallpaper.Category;
import app.wallpaper.CategoryItem;

import org.json.JSONObject;

/** A parsed backend entry: its type and its content (the title for categories). */
public class ListItem {
    public final int type;
    public final Object content;

    public ListItem(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    /** A list of categories carries an "icon" (CategoryItem); a category's page does not (Category). */
    public static ListItem fromJson(JSONObject json) {
        return json.has("icon") ? CategoryItem.parse(json) : Category.parse(json);
    }
}
