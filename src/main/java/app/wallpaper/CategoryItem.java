/*
 * Builds a type-1 list item whose content is the JSON "title" and whose items hold the nested
 * "content" array parsed as Category entries. Both "title" and "icon" are required; if either is
 * missing, getString throws, and parse logs the error and returns null.
 */
package app.wallpaper;

import android.util.Log;

import java.util.ArrayList;

import model.ListItem;

import org.json.JSONObject;

public class CategoryItem  extends ListItem {
    public ArrayList items;
    public CategoryItem(int type,Object content) {
        super(type,content);
    }

    public static CategoryItem parse(JSONObject jsonObject)  {
        try {
            String title = jsonObject.getString("title");
            String icon = jsonObject.getString("icon");
            ArrayList wLst = new ArrayList();

            if (jsonObject.has("content")){
                // Category.parseList returns null when it fails, so items can end up null here.
                wLst = Category.parseList(jsonObject.getJSONArray("content"));
            }else if (jsonObject.has("json_link")) {
                String json_link = jsonObject.getString("json_link");

            }
            CategoryItem categ = new CategoryItem(1,title);
               categ.items =  wLst;
            return categ;
        } catch (Exception e) {
            Log.e("tag1","error while parsein Ucategory "+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
