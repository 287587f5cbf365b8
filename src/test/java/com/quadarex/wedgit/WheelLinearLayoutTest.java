/*
 * Checks where WheelLinearLayout's selection stops at the ends of its rows. Each scrollItem(100)
 * or scrollItem(-100) moves one row of height 100, the value the adapters are given. The first
 * test uses TypeWheelAdapter with ten rows, which are added as children while scrolling. The
 * second test uses a wrapped FunWheelAdapter, whose few items sit in middle slots.
 */
package com.quadarex.wedgit;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kantv.radio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wheel's selection at the ends of its rows. */
@RunWith(RobolectricTestRunner.class)
public class WheelLinearLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void selectionStopsAtBothEndsOfALongListAndRowsAreAddedOnTheWay() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rows.add(Collections.singletonMap("text", "row" + i));
        }
        WheelLinearLayout wheel = new WheelLinearLayout(context, null);
        wheel.setAdapter(new TypeWheelAdapter(context, rows, new String[] {"text"}, new int[] {R.id.type_item_text}, 200, 100, null));
        // Only 8 of the 10 rows are children at the start. The rest are added as the selection
        // moves down.
        assertEquals(8, wheel.getChildCount());
        // Scrolling up from row 0 keeps the selection at 0.
        wheel.scrollItem(-100);
        assertEquals(0, wheel.getSelectedPosition());
        // Twelve steps down over ten rows: the selection stops at the last row, 9.
        for (int i = 0; i < 12; i++) {
            wheel.scrollItem(100);
        }
        assertEquals(9, wheel.getSelectedPosition());
        assertEquals(10, wheel.getChildCount());
        // Each added child is tagged with its row index.
        assertEquals(9, wheel.getChildAt(9).getTag());
        // The selected row stands on the 4th of the 7 slots.
        assertEquals((9 - 3) * 100, wheel.getScrollY());
        // reset puts the selection back on row 0.
        wheel.reset();
        assertEquals(0, wheel.getSelectedPosition());
    }

    @Test
    public void wrappedShortListsKeepTheSelectionOnTheirItems() {
        WheelLinearLayout wheel = new WheelLinearLayout(context, null);
        // Two items stand in slots 3 and 4 of 7.
        wheel.setAdapter(new FunWheelAdapter(context, new String[] {"a", "b"}, 200, 100, 0, true, null));
        // With two items the selection starts on slot 3, the first item.
        assertEquals(3, wheel.getSelectedPosition());
        wheel.scrollItem(-100);
        // Up from the first item is refused, and the selection stays on slot 3.
        assertEquals(3, wheel.getSelectedPosition());
        wheel.scrollItem(100);
        wheel.scrollItem(100);
        // Two steps down stop on slot 4, the last item, not on slot 5.
        assertEquals(4, wheel.getSelectedPosition());
        // No items: the selection stays on the middle slot.
        wheel.setAdapter(new FunWheelAdapter(context, new String[0], 200, 100, 0, true, null));
        wheel.scrollItem(100);
        wheel.scrollItem(-100);
        assertEquals(3, wheel.getSelectedPosition());
    }
}
