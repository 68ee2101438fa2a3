/*
 * Robolectric tests for two list adapters, run on a bare Activity without the app's test base.
 * ResourceImageAdapter is shown in a GridView, and MarqueeAdapter is shown in a ListView through
 * the Rows subclass. show attaches a list to a new activity and drains the main looper, so rows
 * are laid out before any check reads them.
 */
package com.evvivo.blockchain.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivo.blockchain.R;
import com.evvivo.blockchain.widget.marqueelayout.ItemClickListener;
import com.evvivo.blockchain.widget.marqueelayout.MarqueeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /** A caller of MarqueeAdapter: one recording row per text. */
    static class Rows extends MarqueeAdapter<String> {
        @Override
        protected int getLayoutId() {
            return R.layout.adapter_recording;
        }

        @Override
        protected void bindView(View view, int position, String item) {
            ((TextView) view.findViewById(R.id.adapter_recording_tv_title)).setText(item);
        }
    }

    private static <T extends AbsListView> T show(T list) {
        // Layout of the list's children happens only when the main looper runs, which is why
        // idle() follows setContentView.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void resourceImageAdapterShowsOneImagePerId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two drawable ids, so the grid must lay out exactly two image cells.
        Integer[] ids = {R.drawable.profile_star, R.drawable.profile_luck};
        List<Integer> clicked = new ArrayList<>();
        GridView grid = new GridView(activity);
        grid.setAdapter(new ResourceImageAdapter(activity, ids));
        grid.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        show(grid);
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView image = (ImageView) grid.getChildAt(i);
            // Each cell is expected at 85 by 85 with 8 px left padding and center crop, and cell i
            // must show the drawable created from ids[i].
            assertEquals(85, image.getLayoutParams().width);
            assertEquals(85, image.getLayoutParams().height);
            assertEquals(8, image.getPaddingLeft());
            assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
            assertEquals((int) ids[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        View first = grid.getChildAt(0);
        // Passing the first cell as convertView for position 1 must return that same view, rebound
        // to the second drawable, so cells are reused rather than inflated again.
        assertSame(first, grid.getAdapter().getView(1, first, grid));
        assertEquals((int) ids[1], shadowOf(((ImageView) first).getDrawable()).getCreatedFromResId());
        // Clicking the second cell (position 1, id 0) must reach the grid's listener once with
        // position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void marqueeAdapterBindsRowsAndReportsClicks() {
        List<String> clicks = new ArrayList<>();
        ItemClickListener listener = (v, position) -> clicks.add(v.getId() + "@" + position);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case gives the click-target ids handed to setItemClickListener and the view id the
        // listener should report. An empty array means the whole row is clicked and reports
        // View.NO_ID.
        Object[][] cases = {
                {new int[0], View.NO_ID},
                {new int[]{R.id.adapter_recording_tv_drill_num, R.id.fg_home_lv}, R.id.adapter_recording_tv_drill_num}};
        for (Object[] c : cases) {
            ListView list = show(new ListView(activity));
            Rows rows = new Rows();
            rows.setItemClickListener(listener, (int[]) c[0]);
            list.setAdapter(rows);
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter starts with no items, so no rows exist until setItems is called and the
            // looper has run again.
            assertEquals(0, list.getChildCount());
            rows.setItems(Arrays.asList("收取星钻", "收取幸运钻"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, list.getChildCount());
            View row = list.getChildAt(1);
            assertEquals("收取幸运钻", ((TextView) row.findViewById(R.id.adapter_recording_tv_title)).getText().toString());
            // With NO_ID the row itself is clicked. Otherwise the child with that id is clicked,
            // and the row itself must then have no click listener of its own.
            View target = (int) c[1] == View.NO_ID ? row : row.findViewById((int) c[1]);
            if (target != row) assertFalse(row.hasOnClickListeners());
            clicks.clear();
            target.performClick();
            // The listener writes the clicked view's id and the position. For the second row that
            // is "-1@1" in the first case, and the drill-number id followed by "@1" in the second.
            assertEquals(Arrays.asList(c[1] + "@1"), clicks);
        }
    }
}
