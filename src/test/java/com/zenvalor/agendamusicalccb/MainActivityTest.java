package com.zenvalor.agendamusicalccb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.ListView;

import com.zenvalor.agendamusicalccb.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithToolbarDrawerAndMural() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity.findViewById(R.id.toolbar), activity.getSupportActionBar() == null ? null : activity.findViewById(R.id.toolbar));
        assertNotNull(activity.findViewById(R.id.nav_view));
        assertNotNull((ListView) activity.findViewById(R.id.listViewMural));
    }
}
