/*
 * Runs the settings screen: it shows the app version and sends taps to the about, store review,
 * feedback email, password, history clearing, sharing, other-apps and studio web actions. The two
 * summary rows export data to a PDF: a click checks DatabaseHelper for records, then CreatePDFTask
 * shows a progress dialog, calls writePDF off the main thread to build a two-column table into an
 * internal file, and passes the resulting FileProvider Uri to printIntent, which prints or shares
 * it. APP_NAME and the injected views are set in onViewCreated, so the handlers rely on that
 * having run first.
 */
package com.welvavo.antenatalappointments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.model.Appointment;
import com.welvavo.antenatalappointments.model.Notes;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Section;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SettingsFragment extends Fragment {
	/**
	 * Holds the package name; set in onViewCreated and read again by onFeedback.
	 */
	private String APP_NAME;

	@InjectView(R.id.setting_version_tv)
	TextView mVersionText;
	/**
	 * Shared with CreatePDFTask, which shows it before the export and dismisses it afterwards.
	 */
	ProgressDialog dialog;

	public static SettingsFragment newInstance() {
		SettingsFragment fragment = new SettingsFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_settings, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before mVersionText is used below, since it fills that field and binds the
		// @OnClick handlers.
		ButterKnife.inject(this, view);

		APP_NAME = getActivity().getPackageName();

		String version = "";
		try {
			PackageInfo pinfo = getActivity().getPackageManager()
					.getPackageInfo(APP_NAME, 0);

			version = pinfo.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		} finally {
			// Placed in finally so the label is always set; when the package lookup fails the
			// version part is just the empty string.
			mVersionText.setText(getResources().getString(
					R.string.txt_setting_version)
					+ " "
					+ version);
		}

		// The two summary rows are bound by hand here rather than through @OnClick.
		view.findViewById(R.id.setting_personal_summary_tv)
				.setOnClickListener(new PersonalSummaryClick(this));
		view.findViewById(R.id.setting_history_summary_tv)
				.setOnClickListener(new HistorySummaryClick(this));
	}

	@OnClick(R.id.setting_about_rl)
	void onAbout(View view) {
		Bundle options = generateScaleUpOptions(view);
		AboutActivity.show(getActivity(), options);
	}

	private Bundle generateScaleUpOptions(View view) {
		// The new screen starts at the view's own position (offset 0,0 from it) and size, then
		// grows to full screen.
		ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
				view, 0, 0, view.getWidth(), view.getHeight());
		Bundle bundle = options.toBundle();
		return bundle;
	}

	@OnClick(R.id.setting_review_rl)
	void onReview() {
		// enter google play
		openStore(getActivity(), getActivity().getPackageName());
	}

	/**
	 * Opens an app's store page, or its web page when no store app is installed.
	 */
	static void openStore(Activity activity, String appPackageName) {
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// With this flag, reopening the app from the launcher after a task reset clears the store
		// screen out of this app's task.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// resolveActivity returns null when no installed app handles the market: scheme.
		if (goToMarket.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(goToMarket);
		} else {
			// fall back to the web store page
			goToMarket
					.setData(Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName));
			// The same intent, flags kept, now carries the web URL, and a chooser lets the user
			// pick a browser.
			activity.startActivity(Intent.createChooser(goToMarket, null));
		}
	}

	@OnClick(R.id.setting_feedback_rl)
	void onFeedback() {

		// get version name
		String version = "";
		try {
			PackageInfo pinfo = getActivity().getPackageManager()
					.getPackageInfo(APP_NAME, 0);

			// If the lookup fails the subject ends with an empty version; the version is appended
			// with no separator, so any spacing must come from the header string.
			version = pinfo.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}

		Intent emailIntent = ShareCompat.IntentBuilder.from(getActivity())
				.setType("message/rfc822")
				.addEmailTo("feedback@app.example")
				.setSubject(getString(R.string.txt_email_header) + version)
				.getIntent();

		startActivity(Intent.createChooser(emailIntent,
				getString(R.string.txt_email_title)));

	}

	@OnClick(R.id.setting_password_change_rl)
	void onPasswordChange() {
		PasswordActivity.show(getActivity(), true);
	}

	@OnClick(R.id.setting_clear_history_rl)
	void onClearHistory() {
		// The cancel button has no listener and only dismisses; the positive button runs
		// ClearHistoryConfirm.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.txt_clear_history_title)
				.setMessage(R.string.txt_clear_history_title_content)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.txt_clear_history_yes,
						new ClearHistoryConfirm(this));
		builder.create().show();
	}

	@OnClick(R.id.setting_share_rl)
	void onShare() {
		// The package name is appended to the share text with no separator.
		final String text = getString(R.string.txt_share_text)
				+ getActivity().getPackageName();

		// A null title leaves the chooser with the system's default heading.
		String title = null;
		Intent chooser = Intent
				.createChooser(
						ShareCompat.IntentBuilder.from(getActivity())
								.setType("text/plain")
								.setSubject(getString(R.string.txt_share_title))
								.setText(text)
								.setChooserTitle(R.string.txt_share_chooser)
								.getIntent(), title);

		startActivity(chooser);

	}

	@OnClick(R.id.setting_email_rl)
	void otherApps(View view) {
		final Intent detailsIntent = new Intent(getActivity(),
				DeveloperAppsActivity.class);

		Bundle options = generateScaleUpOptions(view);
		ActivityCompat.startActivity(getActivity(), detailsIntent, options);
	}

	@OnClick(R.id.setting_agmo_studio)
	void aboutAgmoStudio() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.studio.example"));

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// Start new activity with that intent
		startActivity(Intent.createChooser(intent, null));
	}

	final void printIntent(final Uri fileUri) {
		// share and save
		Intent intent = new Intent("org.androidprinting.intent.action.PRINT");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The MIME type comes from the content resolver, which for a FileProvider Uri is derived
		// from the file extension, here .pdf.
		intent.setDataAndType(fileUri, getActivity().getContentResolver()
				.getType(fileUri));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.txt_print_file));
		// The read grant lets the receiving app open the file through the provider Uri without its
		// own storage access.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// fall back to a share chooser when no print app is installed
		if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
			// Fallback when nothing handles the print action: a share intent with the file as its
			// stream and the same type, subject and flags.
			Intent share = ShareCompat.IntentBuilder.from(getActivity())
					.setStream(fileUri)
					.setType(
							getActivity().getContentResolver()
									.getType(fileUri))
					.setSubject(getString(R.string.txt_print_file)).getIntent();

			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(Intent.createChooser(share, null));
		} else {
			startActivity(intent);
		}
	}

	final Uri writePDF(int action) {
		Uri uri = null;
		String fileName = "";
		// action 0 selects the personal notes export and 1 the history export; the same value
		// picks the table builder further down.
		switch (action) {
		case 0:
			fileName = "PersonalNote.pdf";
			break;
		case 1:
			fileName = "History.pdf";
			break;
		default:
			break;
		}

		File file = getTempFile(fileName);
		if (null != file) {
			// An earlier export with the same name is deleted so the new PDF replaces it.
			if (file.exists()) {
				file.delete();
			}

			try {
				Document document = new Document();
				// The writer must be attached before open(); close() then finishes the PDF and
				// closes the output stream.
				PdfWriter.getInstance(document, new FileOutputStream(file));
				document.open();

				Chapter catPart = new Chapter(0);
				switch (action) {
				case 0:
					createPersonalNoteTable(catPart);
					break;
				case 1:
					createHistoryTable(catPart);
					break;
				default:
					break;
				}

				document.add(catPart);
				document.close();
			} catch (Exception e) {
				Log.e("TAG", String.valueOf(e.getMessage()));
				// Any failure while writing returns null, which CreatePDFTask reports with a
				// toast.
				return uri;
			}

			try {
				// The authority has to match a FileProvider declared for the app; getUriForFile
				// throws IllegalArgumentException for a file outside that provider's configured
				// paths.
				uri = FileProvider.getUriForFile(getActivity(),
						"com.welvavo.antenatalappointments.fileprovider", file);
			} catch (IllegalArgumentException e) {
				Log.e("File Selector", "The selected file can't be shared: ");
				uri = null;
			}
		}

		return uri;
	}

	private File getTempFile(String fileName) {
		// Files go in a pdf folder under the app's internal files directory, for example
		// files/pdf/History.pdf; mkdirs does nothing when the folder already exists.
		File internalPath = getActivity().getFilesDir();
		File pdf = new File(internalPath, "pdf");
		pdf.mkdirs();
		return new File(pdf, fileName);

	}

	private void createPersonalNoteTable(Section subCatPart) {
		PdfPTable table = new PdfPTable(2);

		PdfPCell c1 = new PdfPCell(
				new Phrase(getString(R.string.txt_csv_date)));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(getString(R.string.txt_csv_note)));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(c1);
		// Marks the first row as the header, which the table repeats at the top of each page it
		// spans.
		table.setHeaderRows(1);

		DatabaseHelper dbHandler = new DatabaseHelper(getActivity());
		ArrayList<Notes> notes = dbHandler.getArray();

		// Cells fill row by row, two per row, so each note adds its date cell and then its text
		// cell.
		for (int index = 0; index < notes.size(); index++) {
			Notes note = notes.get(index);
			String date = DateFormat.getDateInstance().format(
					note.date.getTime());
			table.addCell(date);
			table.addCell(note.str);
		}

		subCatPart.add(table);
	}

	private void createHistoryTable(Section subCatPart) {
		PdfPTable table = new PdfPTable(2);

		PdfPCell c1 = new PdfPCell(
				new Phrase(getString(R.string.txt_csv_date)));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(c1);

		c1 = new PdfPCell(new Phrase(getString(R.string.txt_history_summary)));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(c1);
		table.setHeaderRows(1);

		ArrayList<Appointment> histories = readHistory(getActivity());
		// Each history entry fills one row: its last date, then its toString text.
		for (int index = 0; index < histories.size(); index++) {
			Appointment history = histories.get(index);
			String date = Utils.getNameDateString(history.getLastDate());
			table.addCell(date);
			table.addCell(history.toString());
		}

		subCatPart.add(table);
	}

	/**
	 * Every history entry, newest first, as an Appointment named by its disciple name.
	 */
	static ArrayList<Appointment> readHistory(Context context) {
		// get summary
		DatabaseHelper dbHandler = new DatabaseHelper(context);
		Cursor cursor = dbHandler.getHistory();

		ArrayList<Appointment> histories = new ArrayList<Appointment>();
		// On an empty cursor isAfterLast is already true, so the list stays empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			Appointment history = new Appointment();

			// get the type
			DISCIPLE type = DISCIPLE.toOption(cursor.getInt(cursor
					.getColumnIndex("disciple_type")));
			history.disciple = type;

			// get the disciple type
			String disciple = Utils.resolveDiscipleType(context,
					type.value());
			history.setDiscipleName(disciple);

			// get name
			String name = cursor.getString(cursor
					.getColumnIndex("disciple_name"));
			// This second call replaces the resolved type name set just above, so the row's own
			// disciple_name is the name kept.
			history.setDiscipleName(name);

			// last date
			long timestamp = cursor.getLong(cursor
					.getColumnIndex("last_date"));
			// last_date holds epoch milliseconds, wrapped here in a Calendar in the device's
			// default time zone.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timestamp);
			history.setLastDate(calendar);

			// add to list
			histories.add(history);

			cursor.moveToNext();
		}
		// Cursor and helper are both closed here because callers only receive the copied list.
		cursor.close();
		dbHandler.close();
		return histories;
	}

	static class PersonalSummaryClick implements View.OnClickListener {
		final SettingsFragment fragment;

		PersonalSummaryClick(SettingsFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// The shared helper is used just for the check; the export itself opens its own
			// DatabaseHelper.
			DatabaseHelper dbHandler = DatabaseHelper.getInstance(this.fragment.getActivity());
			if(!dbHandler.containRecords()) {
				// With no records, a short toast appears and no PDF task starts.
				Toast.makeText(this.fragment.getActivity(), 2131558582, Toast.LENGTH_SHORT).show();
			} else {
				// The argument 0 makes writePDF build the personal notes file.
				new CreatePDFTask(this.fragment).execute(0);
			}

		}
	}

	static class HistorySummaryClick implements View.OnClickListener {
		final SettingsFragment fragment;

		HistorySummaryClick(SettingsFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			DatabaseHelper dbHandler = DatabaseHelper.getInstance(this.fragment.getActivity());
			if(!dbHandler.containMPCRecord()) {
				Toast.makeText(this.fragment.getActivity(), 2131558583, Toast.LENGTH_SHORT).show();
			} else {
				// The argument 1 makes writePDF build the history file.
				new CreatePDFTask(this.fragment).execute(1);
			}

		}
	}

	/**
	 * Confirm handler for clearing history: empties the history table, then closes the helper.
	 */
	static class ClearHistoryConfirm implements DialogInterface.OnClickListener {
		final SettingsFragment fragment;

		ClearHistoryConfirm(SettingsFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A fresh helper is opened for the delete and closed right after it.
			DatabaseHelper dbhelper = new DatabaseHelper(this.fragment.getActivity());
			dbhelper.deleteDatabase(this.fragment.getActivity());
			dbhelper.close();
		}
	}

	static class CreatePDFTask extends AsyncTask<Integer, Void, Uri> {
		final SettingsFragment fragment;
		boolean result = true;
		/**
		 * Keeps the export choice passed to execute.
		 */
		int choices = 0;

		CreatePDFTask(SettingsFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPreExecute() {
			// Runs on the main thread before doInBackground; the dialog cannot be cancelled, so it
			// blocks input until onPostExecute dismisses it.
			this.fragment.dialog = ProgressDialog.show(this.fragment.getActivity(), "", "Loading...");
			this.fragment.dialog.setCancelable(false);
		}

		@Override
		protected Uri doInBackground(Integer... params) {
			Uri uri = null;
			// Without an argument the task returns null, and onPostExecute shows the failure
			// toast.
			if(params != null && params.length > 0) {
				this.choices = params[0];
				// writePDF runs off the main thread because it reads the database and writes the
				// file.
				uri = this.fragment.writePDF(this.choices);
			}

			return uri;
		}

		@Override
		public void onPostExecute(Uri uri) {
			if(null != this.fragment.dialog) {
				// Dismissed before either outcome so the dialog never stays on screen.
				this.fragment.dialog.dismiss();
			}

			if(null == uri) {
				// A null Uri means the PDF could not be written or given a provider Uri; a short
				// toast reports it.
				Toast.makeText(this.fragment.getActivity(), 2131558532, Toast.LENGTH_SHORT).show();
			} else {
				this.fragment.printIntent(uri);
			}

		}
	}
}
