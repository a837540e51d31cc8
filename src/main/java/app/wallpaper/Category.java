/*
 * Turns JSON objects into Category list items, one per object, or a list of them from an array. A
 * category either carries its wallpapers inline under "content", parsed through
 * Wallpaper.parseList, or only holds a link to load later from "json_link" or "ads_link". These
 * keys are checked in that order, so the first one present wins. Any parse failure is logged and
 * turned into null, and parseList skips those nulls.
 */
package app.wallpaper;

import android.util.Log;

import com.welneza.neon.App;
import com.welneza.neon.R;

import java.util.ArrayList;

import model.ListItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category  extends ListItem{
     public ArrayList items;
     public final String image;
     public  final int id;
     public final String link;
     /**
      * True only when the link came from "ads_link"; parse sets it after construction, so it stays
      * false for categories built through the constructor directly.
      */
     public boolean adsLink = false;
    public Category(int id,String title,String link, ArrayList items, String image
) {
        // The list item type is fixed at 1 and the title is the item content.
        super(1,title);
        this.link = link;
        this.id = id;
        this.image = image;
        this.items = items;

    }


    public static Category parse(JSONObject jsonObject)  {
        try {
            String title = jsonObject.getString("title");
            // A missing id becomes -1 instead of failing the parse.
            int id = jsonObject.has("id") ? jsonObject.getInt("id") : -1;
            String iconId;
            if( jsonObject.has("image")){
                iconId = App.instance.getString(R.string.sup_img_url) +jsonObject.getString("image");
            }else if (jsonObject.has("icon")){
                iconId = jsonObject.getString("icon");
            }
            ArrayList wLst = new ArrayList();
            boolean adsLink = false;
            // The stored image is sup_img_url joined with "image", or "" when that key is absent,
            // so an object with only "icon" ends up with an empty image.
            String iconI= jsonObject.has("image") ? App.instance.getString(R.string.sup_img_url) + jsonObject.getString("image"):"";
            String link = "";
            // For example, an object with both "content" and "json_link" keeps its inline
            // wallpapers and gets an empty link.
            if (jsonObject.has("content")){
                wLst = Wallpaper.parseList(jsonObject.getJSONArray("content"));
            }else if (jsonObject.has("json_link")) {
                link = jsonObject.getString("json_link");
            }else if (jsonObject.has("ads_link")) {
                link = jsonObject.getString("ads_link");
                adsLink = true;
            }

            Category categ = new Category(id,title,link,wLst,iconI);
            categ.adsLink = adsLink;
            return categ;
        } catch (Exception e) {
            Log.e("tag1","error while parsein Ucategory "+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static ArrayList parseList(JSONArray jsonArray) {
        try {
            ArrayList wLst = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                Category categ = parse(jsonArray.getJSONObject(i));
                if (categ != null) wLst.add(categ);
            }
            return wLst;
        } catch (Exception e) {
            Log.e("tag1","error while parsein bulk Ucategory "+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }




}
