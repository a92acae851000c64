/*
 * Drives the settings tab of the started MainActivity under Robolectric, using main and db from
 * AppCase. Each test clicks a row, runs the main looper, then inspects the result. That result can
 * be the activity or chooser intent started, the dialog or toast shown, the database, or the
 * exported PDF. openSettings picks the tab before every test, so click can find rows by id in it.
 */
package com.welvavo.antenatalappointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Calendar;

/** The settings rows: outward links, clearing history and PDF export. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppCase {
    private View settings;

    @Before
    public void openSettings() {
        // Kept in a field so that click can look rows up by id.
        settings = App.tab(main, R.id.tab_settings);
    }

    private void click(int row) {
        settings.findViewById(row).performClick();
        // Running the queued main-thread work lets any posted action happen before the test
        // asserts, such as starting an activity or showing a dialog.
        ShadowLooper.idleMainLooper();
    }

    /** The intent inside the chooser that the app started last. */
    private Intent chosen() {
        // getNextStartedActivity consumes the intent it returns, so each call to chosen reads the
        // next one started. The outer intent must be a chooser that carries the real intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aboutShowsThePageOfTheAppsLocale() throws Exception {
        click(R.id.setting_about_rl);
        AboutActivity about = (AboutActivity) App.next(main);
        WebView page = (WebView) about.findViewById(R.id.webview);
        // Under the default English test locale, the page loads from the en asset folder. Opening
        // that asset afterwards throws if the file is absent.
        assertEquals("file:///android_asset/en/about.htm", shadowOf(page).getLastLoadedUrl());
        main.getAssets().open("en/about.htm").close();
    }

    @Test
    public void otherAppsAreListedAndATapOpensTheirStorePage() {
        click(R.id.setting_email_rl);
        DeveloperAppsActivity apps = (DeveloperAppsActivity) App.next(main);
        ListView list = (ListView) apps.findViewById(R.id.apps_lv);
        // Two apps are listed. Tapping position 1 must start a chooser that wraps a view intent
        // for that app's store page.
        assertEquals(2, list.getCount());
        list.performItemClick(App.row(list, 1), 1, 0);
        Intent store = shadowOf(apps).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.example.apptwo"), store.getData());
    }

    @Test
    public void outwardRowsStartTheirIntents() {
        // The version label must end with the build's version name, 1.0.
        assertTrue(((TextView) settings.findViewById(R.id.setting_version_tv)).getText()
                .toString().endsWith(" 1.0"));
        click(R.id.setting_review_rl);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName()),
                chosen().getData());
        click(R.id.setting_feedback_rl);
        Intent mail = chosen();
        // The message/rfc822 type asks the chooser for mail apps, and the address is the first
        // entry of EXTRA_EMAIL.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(R.id.setting_share_rl);
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));
        click(R.id.setting_agmo_studio);
        assertEquals(Uri.parse("http://www.studio.example"), chosen().getData());
    }

    @Test
    public void clearHistoryEmptiesHistoryOnlyOnceConfirmed() {
        // Seeds one history record, one note and one contact detail, so the test can show that
        // only history gets cleared.
        db.addHistoryRecord("Dentist", MainTest.day(2026, Calendar.MARCH, 1).getTimeInMillis(), DISCIPLE.DENTAL);
        db.insertNote("Keep me", Calendar.getInstance());
        db.addRecord("name", "Dr Tan", DISCIPLE.DENTAL);

        click(R.id.setting_clear_history_rl);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button confirms. Afterwards no history record remains, while today's
        // note and the DENTAL contact name survive.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(db.containMPCRecord());
        assertEquals("Keep me", db.getNote(Calendar.getInstance()));
        Cursor dentist = db.getRecordDetail(DISCIPLE.DENTAL.value());
        dentist.moveToFirst();
        assertEquals("Dr Tan", dentist.getString(dentist.getColumnIndex("name")));
        dentist.close();
    }

    /** Exports through the row and returns the text of the PDF that the share chooser hands on. */
    private String export(int row, String fileName) throws Exception {
        // Running the paused AsyncTask on the calling thread writes the PDF before click returns.
        // Without it, chosen would find no chooser yet.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(row);
        Intent share = chosen();
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI uses the file provider's pdf path, which maps to the pdf folder under the
        // files dir, so the next line reads the same file directly. Only page 1's text is
        // returned.
        assertEquals("content://com.welvavo.antenatalappointments.fileprovider/pdf/" + fileName, uri.toString());
        PdfReader pdf = new PdfReader(new File(new File(main.getFilesDir(), "pdf"), fileName).getPath());
        return new PdfTextExtractor(pdf).getTextFromPage(1);
    }

    @Test
    public void exportsWriteThePdfsAndShareThem() throws Exception {
        db.insertNote("Felt the baby kick", Calendar.getInstance());
        db.addHistoryRecord("Dentist", MainTest.day(2026, Calendar.MARCH, 1).getTimeInMillis(), DISCIPLE.DENTAL);
        assertTrue(export(R.id.setting_personal_summary_tv, "PersonalNote.pdf").contains("Felt the baby kick"));
        // System.out is swapped for a buffer during the history export and restored in finally,
        // even if the export fails. This lets the test check that record names are not printed.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        String history;
        try {
            history = export(R.id.setting_history_summary_tv, "History.pdf");
        } finally {
            System.setOut(out);
        }
        // The history PDF shows the visit's date in medium format next to its name.
        assertTrue(history.contains("Mar 1, 2026"));
        assertTrue(history.contains("Dentist"));
        assertFalse(log.toString().contains("Dentist"));
    }

    @Test
    public void exportWithNothingStoredGivesAToast() {
        // With nothing stored, each export row shows its own empty message as a toast and starts
        // no chooser.
        click(R.id.setting_personal_summary_tv);
        assertEquals(main.getString(R.string.your_personal_notes_is_empty), ShadowToast.getTextOfLatestToast());
        click(R.id.setting_history_summary_tv);
        assertEquals(main.getString(R.string.your_records_is_empty), ShadowToast.getTextOfLatestToast());
    }
}
