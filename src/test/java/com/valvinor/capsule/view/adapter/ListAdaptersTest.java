/*
 * Unit-tests the list adapters on their own, without the stub server. Each adapter is given rows
 * parsed from JSON, or built directly, and the test checks which row views end up selected or what
 * label a row shows. show() attaches an adapter to a RecyclerView in a fresh activity, so rows are
 * really laid out. waitFor then polls until the rebind after a selection change has reached the
 * views.
 */
package com.valvinor.capsule.view.adapter;

import static com.valvinor.capsule.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvinor.capsule.R;
import com.valvinor.capsule.model.EnvelopeListItem;
import com.valvinor.capsule.model.StationeryListItem;
import com.valvinor.capsule.model.capsule.CapsuleGroupListItem;
import com.valvinor.capsule.model.capsule.CapsuleStamp;
import com.valvinor.capsule.model.capsule.MyCapsuleListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/** The list adapters' own rules for showing a selection and a row's label. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Test
    public void aGroupChosenByIdIsCheckedAndAnUnknownIdClearsTheCheck() {
        CapsuleGroupAdapter adapter = new CapsuleGroupAdapter();
        RecyclerView list = show(adapter);
        // The unquoted keys and single-quoted strings in these JSON snippets parse because Gson's
        // fromJson reads leniently.
        adapter.submitList(items("[{groupId:'1',subject:'家人',description:'a'},{groupId:'2',subject:'朋友',description:'b'}]",
                new TypeToken<List<CapsuleGroupListItem>>() { }));

        adapter.setSelectedGroupById("2");
        // Both rows must be laid out before the second one's selected state can be read.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).isSelected());
        // An id matching no group clears the model selection at once, while the view loses its
        // highlight only after the rebind.
        adapter.setSelectedGroupById("none");
        assertNull(adapter.getSelectedGroup());
        waitFor(() -> !list.getChildAt(1).isSelected());
    }

    @Test
    public void choosingAnotherEnvelopeOrStationeryMovesTheHighlight() {
        EnvelopeAdapter envelopes = new EnvelopeAdapter(item -> { }, item -> { });
        RecyclerView envelopeList = show(envelopes);
        envelopes.submitList(items("[{envelopeId:'1',envelopeName:'a'},{envelopeId:'2',envelopeName:'b'}]",
                new TypeToken<List<EnvelopeListItem>>() { }));
        StationeryAdapter stationery = new StationeryAdapter(item -> { }, item -> { });
        RecyclerView stationeryList = show(stationery);
        stationery.submitList(items("[{stationeryId:'1',stationeryName:'a'},{stationeryId:'2',stationeryName:'b'}]",
                new TypeToken<List<StationeryListItem>>() { }));
        envelopes.setSelectedId("1");
        stationery.setSelectedId("1");
        // Each list is checked in turn. Selecting id "1" highlights row 0 in both adapters.
        for (RecyclerView list : List.of(envelopeList, stationeryList)) {
            waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).isSelected());
        }

        // Moving to id "2" must unselect row 0 as well as select row 1, not leave two rows
        // highlighted.
        envelopes.setSelectedId("2");
        stationery.setSelectedId("2");
        for (RecyclerView list : List.of(envelopeList, stationeryList)) {
            waitFor(() -> !list.getChildAt(0).isSelected() && list.getChildAt(1).isSelected());
        }
    }

    @Test
    public void aRowOnceUsedForAPrivateCapsuleShowsNoPrivateLabelForAnother() {
        MyCapsuleAdapter adapter = new MyCapsuleAdapter(item -> { }, item -> { });
        adapter.submitList(List.of(capsule("Private"), capsule("Normal")));
        // One holder is created and then bound twice, as RecyclerView does when it recycles a row.
        // The FrameLayout only gives the inflation a parent and a themed context.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity()), 0);

        adapter.onBindViewHolder((MyCapsuleAdapter.ViewHolder) row, 0);
        assertEquals("私密", ((TextView) row.itemView.findViewById(R.id.text_group)).getText().toString());
        // Binding the normal capsule must reset the label to empty instead of keeping "私密" from
        // the previous bind.
        adapter.onBindViewHolder((MyCapsuleAdapter.ViewHolder) row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.text_group)).getText().toString());
    }

    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Sets the list as the activity's content so it is measured and laid out, which fills in its
     * child views.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        AppCompatActivity activity = activity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    private static <T> List<T> items(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * The type argument sets the capsule's type and makes its key unique ("k-Private",
     * "k-Normal"); the other fields are fixed filler, with a reveal date three days ahead.
     */
    private static MyCapsuleListItem capsule(String type) {
        return new MyCapsuleListItem("k-" + type, List.of(), "我", "自己", LocalDateTime.now(), LocalDate.now().plusDays(3),
                type, false, false, null, new CapsuleStamp());
    }
}
