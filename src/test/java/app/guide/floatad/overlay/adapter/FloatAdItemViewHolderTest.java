package app.guide.floatad.overlay.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.zm.wtxns.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatAdItemViewHolderTest {

    /** The adapter's onCreateViewHolder/onBindViewHolder are native; the holder finds its row's columns. */
    @Test
    public void holderFindsEachColumnOfTheRow() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.float_ad_item, null);

        FloatAdItemViewHolder holder = new FloatAdItemViewHolder(row);

        assertEquals(row.findViewById(R.id.float_ad_item_pos), holder.posText);
        assertEquals(row.findViewById(R.id.float_ad_item_sid), holder.sidText);
        assertEquals(row.findViewById(R.id.float_ad_item_statue), holder.statusText);
        assertEquals(row.findViewById(R.id.float_ad_item_time), holder.timeText);
        assertEquals(row.findViewById(R.id.float_ad_item_type), holder.typeText);
        assertEquals(row, holder.itemView);
    }
}
