/*
 * Builds an in-memory catalog from one JSON object by reading two integer counters, optional
 * header and detail range objects, an optional section array and an item array, each nested object
 * parsed by its own inner class. Sections and items are kept both in arrival order in a list and
 * in a map keyed by title or label. The inner classes are non-static, so each instance belongs to
 * the Catalog that built it.
 */
package app.json.model;

import android.support.util.iMoQqgVy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.report.jni.NativeLogger;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog{
    public Bounds header;
    public SectionList sections;
    public HashMap<String, Item> itemsByName;
    public List<Item> items;
    public Bounds detail;
    public int status;
    public int count;

    /**
     * Declared native, so the body is bound at runtime from native code; nothing in this class
     * calls these getters.
     */
    public native Bounds getDetail();

    public native SectionList getSections();

    public native Bounds getHeader();

    public native int getCount();

    public native int getStatus();

    /**
     * On null input every field keeps its default, so items and itemsByName stay null rather than
     * empty. tag is already set because field initializers run before the constructor body.
     */
    public Catalog(JSONObject data){
        if (data == null){
            NativeLogger.log(tag, StringDecryptor.decrypt(new byte[]{}, 75));
            return;
        }
        // An exception stops parsing where it occurs but keeps fields already set; if the third
        // item entry is not an object, getJSONObject throws and items keeps only the first two.
        try{
            byte[] encodedName = new byte[8];
            encodedName[0] = -127;
            encodedName[1] = -23;
            encodedName[2] = -122;
            encodedName[3] = -15;
            encodedName[4] = -82;
            encodedName[5] = -61;
            encodedName[6] = -94;
            encodedName[7] = -38;
            // optInt gives 0 for a missing or non-numeric key, so a zero status looks the same as
            // an absent one.
            status = data.optInt(StringDecryptor.decrypt(encodedName, 242));//int
            count = data.optInt(StringDecryptor.decrypt(new byte[]{}, 26));//int
            // Bounds does no null check of its own, so this guard keeps its constructor from
            // failing, and header stays null when absent.
            if (data.optJSONObject(StringDecoder.decode(new byte[]{}, 117)) != null){
                header = new Bounds(data.optJSONObject(StringDecoder.decode(new byte[]{}, 35)));
            }
            if (data.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 34)) != null){
                detail = new Bounds(data.optJSONObject(StringDecoder.decode(new byte[]{}, 155)));
            }else{
                // Only a missing detail object is logged; a missing header or section array passes
                // silently.
                NativeLogger.log(tag, StringDecryptor.decrypt(new byte[]{}, 1));
            }
            if (data.optJSONArray(StringDecoder.decode(new byte[]{}, 142)) != null){
                sections = new SectionList(data.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 212)));
            }
            JSONArray itemArray = data.optJSONArray(StringDecryptor.decrypt(new byte[]{}, 60));
            // Created even for an absent or empty array, so after a successful parse both are
            // empty, never null.
            items = new ArrayList<>();
            itemsByName = new HashMap<>();
            if (itemArray != null && itemArray.length() > 0){
                for (int i = 0; i < itemArray.length(); i++){
                    JSONObject itemObj = itemArray.getJSONObject(i);
                    Item item = new Item(itemObj);
                    // Items with the same label collide here: the later one wins in the map while
                    // the list keeps both, so items.size() can exceed itemsByName.size().
                    itemsByName.put(Item.getLabel(item), item);
                    items.add(item);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Four integer limits from one JSON object, each 0 when its key is missing.
     */
    public class Bounds{
        public int maximum;
        public int scale;
        public int minimum;
        public int step;

        public Bounds(JSONObject data){
            minimum = data.optInt(StringDecryptor.decrypt(new byte[]{}, 16));//int
            maximum = data.optInt(StringDecryptor.decrypt(new byte[]{}, 38));//int
            data.optInt(StringDecoder.decode(new byte[]{}, 136));//int
            step = data.optInt(StringDecryptor.decrypt(new byte[]{}, 167));//int
            scale = data.optInt(StringDecoder.decode(new byte[]{}, 105));//int
            data.optInt(StringDecoder.decode(new byte[]{}, 251));//int
        }
    }

    public class Section{
        public int order;
        public String title;
        public int endPage;
        public int level;
        public int code;
        public int parent;
        public int offset;
        public int pageCount;
        public int startPage;

        /**
         * offset defaults to -1 rather than 0, so -1 marks a section without that value.
         */
        public Section(JSONObject data){
            title = data.optString(StringDecryptor.decrypt(new byte[]{}, 193));//String
            code = data.optInt(StringDecryptor.decrypt(new byte[]{}, 78));//int
            level = data.optInt(StringDecoder.decode(new byte[]{}, 221));//int
            startPage = data.optInt(StringDecoder.decode(new byte[]{}, 201));//int
            endPage = data.optInt(StringDecryptor.decrypt(new byte[]{}, 100));//int
            pageCount = data.optInt(StringDecoder.decode(new byte[]{}, 27));//int
            order = data.optInt(StringDecryptor.decrypt(new byte[]{}, 1));//int
            parent = data.optInt(StringDecryptor.decrypt(new byte[]{}, 163));//int
            offset = data.optInt(StringDecoder.decode(new byte[]{}, 34), -1);//int
        }
    }

    public class SectionList{
        public HashMap<String, Section> entriesByTitle = new HashMap<>();
        public List<Section> entries = new ArrayList<>();

        /**
         * A null array throws inside the try and leaves both collections empty; a non-object
         * element ends the loop, keeping earlier sections. A repeated title keeps only the later
         * section in the map.
         */
        public SectionList(JSONArray data){
            try{
                for (int i = 0; i < data.length(); i++){
                    JSONObject sectionObj = data.getJSONObject(i);
                    Section section = new Section(sectionObj);
                    entries.add(section);
                    entriesByTitle.put(section.title, section);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public class Item{
        public int amount;
        public int weight;
        public int kind;
        public int priority;
        public String label;

        /**
         * kind and priority default to -1, keeping 0 distinct from absent.
         */
        public Item(JSONObject data){
            label = data.optString(StringDecryptor.decrypt(new byte[]{}, 198));//String
            kind = data.optInt(StringDecoder.decode(new byte[]{}, 183), -1);//int
            amount = data.optInt(StringDecoder.decode(new byte[]{}, 110));//int
            weight = data.optInt(StringDecoder.decode(new byte[]{}, 10));//int
            priority = data.optInt(StringDecryptor.decrypt(new byte[]{}, 95), -1);//int
        }

        public static String getLabel(Item item){
            return item.label;
        }
    }

    public String tag = Catalog.class.getSimpleName();

    /**
     * Runs once at class initialization, before any Catalog can be constructed.
     */
    static
    {
        iMoQqgVy.classes2Init0(973);
    }
}
