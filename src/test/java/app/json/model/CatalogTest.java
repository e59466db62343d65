/*
 * Builds a Catalog from one JSON object and checks which values it picks up. Status and count stay
 * 0 and header and detail stay null, while the two entries of the single array fill items,
 * itemsByName, sections and entriesByTitle alike.
 */
package app.json.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /**
     * The key names are hidden strings, "" at run time, so every field is read from the key "": named keys are
     * never reached (that part of the job stops at the hidden names). The array under "" feeds both the sections
     * and the items.
     */
    @Test
    public void parsesSectionsAndItemsFromTheHiddenKey() throws Exception {
        JSONObject data = new JSONObject()
                .put("status", 1).put("count", 2)
                .put("", new JSONArray().put(new JSONObject().put("", "3")).put(new JSONObject().put("", "5")));

        Catalog catalog = new Catalog(data);

        assertEquals(0, catalog.status);
        assertEquals(0, catalog.count);
        assertNull(catalog.header);
        assertNull(catalog.detail);
        assertEquals(2, catalog.items.size());
        // The entry holding "5" is found under the name "5" and gives amount 5 here and offset 5
        // in sections, so a single string feeds both the name and the number fields.
        assertEquals(5, catalog.itemsByName.get("5").amount);
        assertEquals(3, catalog.itemsByName.get("3").kind);
        assertEquals(2, catalog.sections.entries.size());
        assertEquals(5, catalog.sections.entriesByTitle.get("5").offset);
    }

}
