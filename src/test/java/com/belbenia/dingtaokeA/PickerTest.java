/*
 * Robolectric tests for the address picker and the city picker, which both start from a location
 * fix. A valid fix gives the city 深圳. Setting the system property location.error makes the fix
 * fail until the property is cleared. The address picker starts the city picker and takes back its
 * result through receiveResult. Both screens are checked for their lists, search filtering, the
 * result they return and how they handle a failed fix.
 */
package com.belbenia.dingtaokeA;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbenia.dingtaokeA.activity.selectCity.SelectCityActivity;
import com.belbenia.dingtaokeA.activity.selectadress.SelectAddressActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The place picker and the city picker, both fed by the location fix. */
@RunWith(AppTestRunner.class)
public class PickerTest {

    @Before
    public void locationAllowed() {
        // Granting these permissions up front lets the screens go straight to locating without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static SelectCityActivity cityPicker(Intent intent) {
        // Settling after setup lets the location fix and the first list load complete before any
        // assertion.
        SelectCityActivity c = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        Ui.settle();
        return c;
    }

    @Test
    public void nearbyPlacesThenSuggestionsInAPickedCity() {
        SelectAddressActivity a = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        Ui.settle();
        assertEquals("深圳", ((TextView) a.findViewById(R.id.tvCity)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertTrue(Ui.texts(rv).contains("深圳市民中心"));
        ((EditText) a.findViewById(R.id.etAddress)).setText("公园");
        Ui.settle();
        // Typing a keyword swaps the nearby places for three suggestions.
        assertEquals(3, rv.getAdapter().getItemCount());

        a.findViewById(R.id.tvCity).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        SelectCityActivity c = cityPicker(go);
        // The hot-city grid is the second child of the city list, after the located-city row.
        RecyclerView hot = ((ListView) c.findViewById(R.id.listview_all_city)).getChildAt(1).findViewById(R.id.gridview_hot_city);
        hot.getChildAt(0).performClick();
        assertEquals(555, shadowOf(c).getResultCode());
        // The picker's result is handed back by hand with the same request intent and code 555, as
        // the system would do.
        shadowOf(a).receiveResult(go, 555, shadowOf(c).getResultIntent());
        assertEquals("北京", ((TextView) a.findViewById(R.id.tvCity)).getText().toString());
        ((EditText) a.findViewById(R.id.etAddress)).setText("广场");
        Ui.settle();
        // The search now runs in the picked city, so 广场 gives one suggestion.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        assertEquals(2, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("天安门广场", result.getStringExtra("merchant"));
        // Picking a suggestion returns code 2 with the place name and its latitude as strings.
        assertEquals("39.903", result.getStringExtra("lat"));
    }

    @Test
    public void searchWithoutKeywordAsksForOne() {
        SelectAddressActivity a = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        Ui.settle();
        a.findViewById(R.id.tvSearch).performClick();
        // Searching with an empty field only shows a toast; the screen stays open.
        assertEquals("请输入位置", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void cityPickerShowsLocatedHotAndLetteredCities() {
        SelectCityActivity c = cityPicker(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
        ListView list = c.findViewById(R.id.listview_all_city);
        assertEquals("深圳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_located_city)).getText().toString());
        assertEquals(6, ((RecyclerView) list.getChildAt(1).findViewById(R.id.gridview_hot_city)).getAdapter().getItemCount());
        // Row 2 is the first lettered section, so the letter shown is B.
        assertEquals("B", ((TextView) list.getChildAt(2).findViewById(R.id.tv_item_city_listview_letter)).getText().toString());

        View bar = c.findViewById(R.id.side_letter_bar);
        long now = SystemClock.uptimeMillis();
        // Touches the middle of slot 19 of 28 equal slots, so rounding cannot land on a neighbour.
        // For a 560-pixel bar, y = 560 × 19.5 / 28 = 390.
        float sY = bar.getHeight() * (19 + 0.5f) / 28;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, sY, 0));
        Ui.settle();
        TextView first = list.getChildAt(0).findViewById(R.id.tv_item_city_listview_name);
        // After the jump the first visible row is the first city of that letter's section.
        assertEquals("上海", first.getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_item_city_listview_name).performClick();
        assertEquals("上海", shadowOf(c).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void locatedCityIsPickedAndTypingFilters() {
        SelectCityActivity c = cityPicker(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
        ListView list = c.findViewById(R.id.listview_all_city);
        ((EditText) c.findViewById(R.id.editText)).setText("苏");
        Ui.settle();
        // Typing 苏 cuts the adapter down to 4 entries.
        assertEquals(4, list.getAdapter().getCount());
        // The located-city row returns the fix's city with the same code 555 as a hot-city tap.
        list.getChildAt(0).findViewById(R.id.layout_locate).performClick();
        assertEquals(555, shadowOf(c).getResultCode());
        assertEquals("深圳", shadowOf(c).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void failedFixLoadsNoPlacesAndAnEmptyFieldOrRefreshKeepsTheScreen() {
        // The property is cleared in finally so later tests get a working fix even if an assertion
        // fails.
        System.setProperty("location.error", "1");
        try {
            SelectAddressActivity a = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
            Ui.settle();
            RecyclerView rv = a.findViewById(R.id.recyclerView);
            assertEquals(0, rv.getAdapter().getItemCount());
            assertFalse("深圳".equals(((TextView) a.findViewById(R.id.tvCity)).getText().toString()));
            EditText field = a.findViewById(R.id.etAddress);
            field.setText("公园");
            Ui.settle();
            // Clearing the field after a search must not bring back places or close the screen.
            field.setText("");
            Ui.settle();
            SmartRefreshLayout refresh = a.findViewById(R.id.smartRefreshLayout);
            assertTrue(refresh.autoRefresh());
            Ui.settle();
            // autoRefresh succeeds a second time only if the first refresh ended after the failed
            // fix and did not stay in progress.
            assertTrue(refresh.autoRefresh());
            Ui.settle();
            assertFalse(a.isFinishing());
        } finally {
            System.clearProperty("location.error");
        }
    }

    @Test
    public void failedFixInTheCityPickerSaysSoAndATapLocatesAgain() {
        SelectCityActivity c;
        System.setProperty("location.error", "1");
        try {
            // The property covers only the screen's creation, so the later tap locates with a
            // working fix.
            c = cityPicker(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
        } finally {
            System.clearProperty("location.error");
        }
        ListView list = c.findViewById(R.id.listview_all_city);
        // The located-city row shows a failure text instead of a city.
        assertEquals("定位失败", ((TextView) list.getChildAt(0).findViewById(R.id.tv_located_city)).getText().toString());
        list.getChildAt(0).findViewById(R.id.layout_locate).performClick();
        Ui.settle();
        assertEquals("深圳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_located_city)).getText().toString());
    }
}
