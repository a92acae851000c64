/*
 * Robolectric tests that start the app through its splash screen and write records directly with
 * the inherited DatabaseHelper. Each test then opens a tab and checks what the list rows show or
 * what a click starts. Rows are reached through App.row, which lays out the list so that the
 * wanted child view exists.
 */
package com.welvavo.antenatalappointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.HAUtils.PERIODIC_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The main screen's tabs, summary, contact, records, notes and history. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppCase {

    /**
     * clear() zeroes every field first, so the result is midnight of that date. For example,
     * day(2026, Calendar.MARCH, 1) is 1 March 2026 at 00:00:00.000 local time. Months use the
     * zero-based Calendar constants.
     */
    static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * This is the fragment the last tab click placed in the content area.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void eachTabShowsItsScreen() {
        // No click is needed here, because MainActivity opens the summary tab on a fresh onCreate.
        assertTrue(shown() instanceof SummaryFragment);
        App.tab(main, R.id.tab_records);
        assertTrue(shown() instanceof RecordFragment);
        App.tab(main, R.id.tab_notes);
        assertTrue(shown() instanceof NotesFragment);
        App.tab(main, R.id.tab_history);
        assertTrue(shown() instanceof HistoryFragment);
        App.tab(main, R.id.tab_settings);
        assertTrue(shown() instanceof SettingsFragment);
        // After a switch, only the last clicked tab is selected, and the earlier ones have lost
        // their selection.
        assertTrue(main.findViewById(R.id.tab_settings).isSelected());
        assertFalse(main.findViewById(R.id.tab_history).isSelected());
    }

    @Test
    public void summaryShowsStoredDatesAndHidesThemForPharmacistAndInsurance() {
        db.addRecord("name", "Dr Tan", DISCIPLE.GYNE);
        db.addHistoryRecord("Gynaecologist", day(2026, Calendar.MARCH, 1).getTimeInMillis(), DISCIPLE.GYNE);
        // The last visit on 1 March plus the 4-week basis of 28 days gives 1 + 28, so the next
        // date is expected to be 29 March.
        db.addRecord("periodic_type_basis", PERIODIC_TYPE.WEEK_4.value(), DISCIPLE.GYNE);
        ListView list = (ListView) App.tab(main, R.id.tab_summary).findViewById(R.id.summaryList);

        // Row i of the summary list belongs to the disciple whose value is i, so the enum position
        // selects the row.
        View gyne = App.row(list, DISCIPLE.GYNE.value());
        assertEquals("Gynaecologist", text(gyne, R.id.disciple));
        assertEquals("Dr Tan", text(gyne, R.id.name));
        assertEquals("01 Mar 2026", text(gyne, R.id.last_date));
        assertEquals("29 Mar 2026", text(gyne, R.id.next_date));
        assertEquals(View.VISIBLE, gyne.findViewById(R.id.next_date_row).getVisibility());
        // A disciple with no recorded visit shows "-" as its next date.
        assertEquals("-", text(App.row(list, DISCIPLE.DENTAL.value()), R.id.next_date));
        // Pharmacist and insurance rows keep their space but hide both date rows. They are
        // INVISIBLE, not GONE.
        for (DISCIPLE hidden : new DISCIPLE[] { DISCIPLE.PHAMACIST, DISCIPLE.INSURANCE }) {
            View row = App.row(list, hidden.value());
            assertEquals(View.INVISIBLE, row.findViewById(R.id.last_date_row).getVisibility());
            assertEquals(View.INVISIBLE, row.findViewById(R.id.next_date_row).getVisibility());
        }
    }

    @Test
    public void contactIconDialsTheStoredNumberOrSaysThereIsNone() {
        // Only the medical doctor gets a number, so the dentist's contact icon finds none.
        db.addRecord("tel1", "0123456", DISCIPLE.MEDICAL);
        ListView list = (ListView) App.tab(main, R.id.tab_summary).findViewById(R.id.summaryList);

        App.row(list, DISCIPLE.DENTAL.value()).findViewById(R.id.contact).performClick();
        assertEquals(main.getString(R.string.no_contact), ShadowToast.getTextOfLatestToast());

        App.row(list, DISCIPLE.MEDICAL.value()).findViewById(R.id.contact).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser has two items, and item 0 is expected to start a dial intent.
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(0);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number is the part of the data URI that follows its scheme.
        assertEquals("0123456", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void recordsRowOpensTheDetailScreenForItsDisciple() {
        ListView list = (ListView) App.tab(main, R.id.tab_records).findViewById(R.id.record_lv);
        View dentist = App.row(list, DISCIPLE.DENTAL.value());
        // The records list shows the default disciple name from the DISCIPLE enum.
        assertEquals("Dentist", ((TextView) dentist).getText().toString());

        // The position passed is the disciple value, which the detail screen receives as the
        // "DISCIPLE" extra.
        list.performItemClick(dentist, DISCIPLE.DENTAL.value(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(DISCIPLE.DENTAL.value(), detail.getIntExtra("DISCIPLE", -1));
    }

    @Test
    public void savedNoteIsListedNewestFirstAndItsDeleteRemovesIt() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // A note stored for yesterday lets the test check that today's note is listed above it.
        db.insertNote("Older note", yesterday);
        View notes = App.tab(main, R.id.tab_notes);
        ((EditText) notes.findViewById(R.id.note_text)).setText("Felt the baby kick");
        // Saving rebuilds the list at once, so the count below already includes the new note.
        notes.findViewById(R.id.note_save).performClick();

        ListView list = (ListView) notes.findViewById(R.id.note_lv);
        assertEquals(2, list.getCount());
        assertEquals("Felt the baby kick", text(App.row(list, 0), R.id.item_type));
        assertEquals("Older note", text(App.row(list, 1), R.id.item_type));

        // Row 0 is today's note, so after the delete getNote for the current day returns an empty
        // string.
        App.row(list, 0).findViewById(R.id.delete).performClick();
        assertEquals(1, list.getCount());
        assertEquals("", db.getNote(Calendar.getInstance()));
    }

    @Test
    public void historyListsVisitsNewestFirstAndItsDeleteRemovesOne() {
        db.addHistoryRecord("Dentist", day(2026, Calendar.MARCH, 1).getTimeInMillis(), DISCIPLE.DENTAL);
        Calendar visit = day(2026, Calendar.APRIL, 1);
        // Two medical visits on the same day, at 10:00 and 15:00, are expected to appear as a
        // single row. Together with the dental visit, the list therefore has 2 rows, not 3.
        visit.set(Calendar.HOUR_OF_DAY, 10);
        db.addHistoryRecord("Medical Doctor", visit.getTimeInMillis(), DISCIPLE.MEDICAL);
        visit.set(Calendar.HOUR_OF_DAY, 15);
        db.addHistoryRecord("Medical Doctor", visit.getTimeInMillis(), DISCIPLE.MEDICAL);
        ListView list = (ListView) App.tab(main, R.id.tab_history).findViewById(R.id.history_lv);
        assertEquals(2, list.getCount());
        // Newest first means the 1 April medical visit comes before the 1 March dental visit.
        assertEquals("Apr 1, 2026", text(App.row(list, 0), R.id.item_date));
        assertEquals("Medical Doctor", text(App.row(list, 0), R.id.item_type));

        // Row 1 is the dental visit, so deleting it leaves no dental record while the medical one
        // remains.
        App.row(list, 1).findViewById(R.id.delete).performClick();
        assertEquals(1, list.getCount());
        assertFalse(db.containRecord(DISCIPLE.DENTAL));
        assertTrue(db.containRecord(DISCIPLE.MEDICAL));
    }
}
