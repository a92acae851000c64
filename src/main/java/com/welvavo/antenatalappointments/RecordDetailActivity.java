/*
 * Shows one stored record, picked by the integer DISCIPLE extra in the intent, and writes each
 * edit straight back through DatabaseHelper. onResume reloads the row every time the screen comes
 * back, and setViewType picks which panels to fill and show from the record's type. Text fields
 * are saved on every non-empty change, while the reminder switch, the periodic basis and the exact
 * next date are saved when chosen and each one calls AlarmUtil.setupAlarm. The basis and the exact
 * next date replace each other: choosing one resets the other to 0. The last date is only held in
 * memory until the save button adds it as a history entry.
 */
package com.welvavo.antenatalappointments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.HAUtils.PERIODIC_TYPE;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Set in onCreate and onNewIntent; every database read and write on this screen is keyed by
	 * it.
	 */
	DISCIPLE type;
	/**
	 * Set by populateRecordView and by the basis dialog; its value() preselects the dialog's
	 * current choice.
	 */
	PERIODIC_TYPE pType;

	/**
	 * The last date chosen or loaded, truncated by DatabaseHelper.dateOnly; null means none, and
	 * onRecord refuses to save then.
	 */
	Calendar date = null;

	@InjectView(R.id.discipleTitle)
	EditText discipleTitle;

	@InjectView(R.id.name)
	EditText name;

	@InjectView(R.id.tel1)
	EditText tel1;

	@InjectView(R.id.tel2)
	EditText tel2;

	@InjectView(R.id.email)
	EditText email;

	@InjectView(R.id.lastDate)
	Button lastDateBtn;

	@InjectView(R.id.nextApptCycle)
	Button nextApptCycle;

	@InjectView(R.id.next_date_exact)
	Button exactDateBtn;

	@InjectView(R.id.titlePanel)
	View titlePanel;

	@InjectView(R.id.detailPanel)
	View detailPanel;

	@InjectView(R.id.recordPanel)
	View recordPanel;

	DatePickerDialog.OnDateSetListener onDateSet = new DatePickerDialog.OnDateSetListener() {
		// Truncating the picked day lets it be compared with getTodayDate at day level. The chosen
		// date is not written to the database here; onRecord does that.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			final Calendar date = Calendar.getInstance();
			date.set(year, monthOfYear, dayOfMonth);
			DatabaseHelper.dateOnly(date);

			// A date after today is clamped. For example, with today the 10th, picking the 12th
			// stores and shows the 10th and shows the warning, while picking the 10th is not after
			// today and is kept.
			if (date.after(getTodayDate())) {
				RecordDetailActivity.this.date = (Calendar) getTodayDate().clone();
				lastDateBtn.setText(DateFormat.getDateInstance(DateFormat.LONG).format(getTodayDate().getTime()));
				Toast.makeText(getApplicationContext(), R.string.datechooser_not_a_future_date, Toast.LENGTH_SHORT).show();
			} else {
				RecordDetailActivity.this.date = date;
				lastDateBtn.setText(DateFormat.getDateInstance(DateFormat.LONG).format(date.getTime()));
			}

			AlarmUtil.setupAlarm(getApplicationContext(), type);
		}
	};

	/**
	 * An exact next date cannot be earlier than today. An earlier choice is replaced with today in
	 * the stored date and on the button. The last date field is left as it is.
	 */
	DatePickerDialog.OnDateSetListener onReminderSet = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			final Calendar date = Calendar.getInstance();
			date.set(year, monthOfYear, dayOfMonth);
			DatabaseHelper.dateOnly(date);

			// Any day before today is replaced by today, so the stored next date is never in the
			// past.
			if (date.before(getTodayDate())) {
				// Copying today's millis into date makes the clamped value the one stored below.
				date.setTimeInMillis(getTodayDate().getTimeInMillis());
				exactDateBtn.setText(DateFormat.getDateInstance(DateFormat.LONG).format(getTodayDate().getTime()));
				Toast.makeText(getApplicationContext(), R.string.reminder_chooser_not_a_passed_date, Toast.LENGTH_SHORT).show();
			} else {
				exactDateBtn.setText(DateFormat.getDateInstance(DateFormat.LONG).format(date.getTime()));
			}

			// An exact next date replaces the periodic basis
			DatabaseHelper db = new DatabaseHelper(getApplicationContext());
			// A basis of 0 goes with the exact date, and the basis dialog does the reverse by
			// writing 0 to next_date_exact.
			db.addRecord("next_date_exact", date.getTimeInMillis(), type);
			db.addRecord("periodic_type_basis", 0, type);

			db.close();

			lastDateBtn.setText(2131558540);
			nextApptCycle.setText(R.string.basis_btn_undefined);

			AlarmUtil.setupAlarm(getApplicationContext(), type);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_detail);

		ButterKnife.inject(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Reads getExtras() directly, so the launching intent must carry extras holding a DISCIPLE
		// int.
		type = DISCIPLE.toOption(getIntent().getExtras().getInt("DISCIPLE"));

		Log.d("welvavo", "onCreate: " + type.toString());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls see this intent; when it has no extras the
		// previous type is kept.
		setIntent(intent);

		Bundle b = intent.getExtras();
		if (b != null)
			type = DISCIPLE.toOption(b.getInt("DISCIPLE"));

		Log.d("welvavo", "onNewIntent: " + type.toString());

		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d("welvavo", "onResume: " + type.toString());

		DatabaseHelper db = new DatabaseHelper(this);

		// Only the first row of the cursor is read, so one row per type is expected.
		Cursor d = db.getRecordDetail(type.value());
		d.moveToFirst();

		setViewType(d);

		String s = Utils.resolveDiscipleType(this, DISCIPLE.toOption(d.getInt(d.getColumnIndex("disciple_type"))).value());
		getSupportActionBar().setTitle(s);
		getSupportActionBar().setTitle(d.getString(d.getColumnIndex("disciple_name")));

		d.close();
		db.close();
	}

	@Override
	protected void onDestroy() {
		ButterKnife.reset(this);
		super.onDestroy();
	}

	private void setViewType(Cursor d) {
		// Only the default case fills and shows the editable title panel; the detail panel is
		// shown in every case.
		switch (type) {
		// These two types show contact details only, so populateRecordView is not called and pType
		// is not set.
		case INSURANCE:
		case PHAMACIST:

			populateDetailView(d);
			titlePanel.setVisibility(View.GONE);
			detailPanel.setVisibility(View.VISIBLE);
			recordPanel.setVisibility(View.GONE);

			break;
		// These types add the record panel, with its last date, basis, exact date and reminder
		// switch.
		case MEDICAL:
		case DENTAL:
		case GYNE:

			populateDetailView(d);
			populateRecordView(d);
			titlePanel.setVisibility(View.GONE);
			detailPanel.setVisibility(View.VISIBLE);
			recordPanel.setVisibility(View.VISIBLE);

			break;
		default:
			populateTitleView(d);
			populateDetailView(d);
			populateRecordView(d);
			titlePanel.setVisibility(View.VISIBLE);
			detailPanel.setVisibility(View.VISIBLE);
			recordPanel.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void populateTitleView(Cursor d) {
		String discipleName = d.getString(d.getColumnIndex("disciple_name"));
		DISCIPLE.toOption(d.getInt(d.getColumnIndex("disciple_type")));

		discipleTitle.setText(discipleName);
	}

	/**
	 * setText on these EditTexts also fires their text watchers, so each non-empty loaded value
	 * goes through afterTextChanged and is written back unchanged.
	 */
	private void populateDetailView(Cursor d) {
		String name = d.getString(d.getColumnIndex("name"));
		String tel1 = d.getString(d.getColumnIndex("tel1"));
		String tel2 = d.getString(d.getColumnIndex("tel2"));
		String email = d.getString(d.getColumnIndex("email"));

		this.name.setText(name);
		this.tel1.setText(tel1);
		this.tel2.setText(tel2);
		this.email.setText(email);
	}

	private void populateRecordView(Cursor d) {
		Calendar date = null;

		// The last date comes from getLastDate through a second helper, closed before the cursor's
		// columns are read.
		final DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		date = db.getLastDate(type.value());
		db.close();

		int basis_periodic = d.getInt(d.getColumnIndex("periodic_type_basis"));
		long nextDateExact = d.getLong(d.getColumnIndex("next_date_exact"));
		int remind = d.getInt(d.getColumnIndex("remind"));

		// No stored last date shows the no-date text and clears the field, so onRecord will ask
		// for a date first.
		if (date == null) {
			lastDateBtn.setText(R.string.datechooser_no_date_info);
			RecordDetailActivity.this.date = null;
		} else {
			RecordDetailActivity.this.date = date;
			lastDateBtn.setText(Utils.getShortDateString(date));
		}

		pType = PERIODIC_TYPE.toOption(basis_periodic);
		String display = pType.toString(this);
		nextApptCycle.setText(display);

		Calendar nexDate = Calendar.getInstance();
		// A value of 0 means no exact next date, which matches the 0 written when a basis is
		// chosen.
		if (nextDateExact > 0) {
			nexDate.setTimeInMillis(nextDateExact);
			exactDateBtn.setText(Utils.getShortDateString(nexDate));
		} else
			exactDateBtn.setText(R.string.record_not_available);

		SwitchCompat sw = (SwitchCompat) findViewById(R.id.switchReminder);
		// setChecked runs before the listener is attached, so on the first load restoring the
		// stored state does not call onCheckedChanged.
		sw.setChecked(remind > 0);
		sw.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		DatabaseHelper db = new DatabaseHelper(getApplicationContext());
		// The switch state is stored as 1 or 0, and populateRecordView reads any value above 0 as
		// on.
		db.addRecord("remind", isChecked ? 1 : 0, type);
		db.close();

		AlarmUtil.setupAlarm(getApplicationContext(), type);
	}

	@OnClick(R.id.lastDate)
	void onSelectLastDateBtn(View v) {
		showDatePicker(date, onDateSet);
	}

	@OnClick(R.id.next_date_exact)
	void onSelectExactDateBtn(View v) {
		showDatePicker(date, onReminderSet);
	}

	private void showDatePicker(Calendar date, DatePickerDialog.OnDateSetListener onDateSet) {

		// Reassigning the parameter does not change the field; a missing date only makes the
		// picker open on today.
		if (date == null)
			date = Calendar.getInstance();

		DatePickerDialog d = new DatePickerDialog(
			this, 
			onDateSet, 
			date.get(Calendar.YEAR),
			date.get(Calendar.MONTH),
			date.get(Calendar.DAY_OF_MONTH));

		d.show();
	}

	@OnClick(R.id.save)
	void onRecord() {

		// A date must be chosen or loaded first; otherwise only the warning is shown.
		if (date != null) {
			final DatabaseHelper db = new DatabaseHelper(this);
			// If the same date is already recorded for this type, nothing is added; the helper is
			// closed in both branches.
			if (db.containRecord(type, date))
				Toast.makeText(this, R.string.same_date_exist_warning, Toast.LENGTH_SHORT).show();
			else
			{
				// The history entry is labelled with the current action bar title.
				db.addHistoryRecord(getSupportActionBar().getTitle().toString(), date.getTimeInMillis(), type);
				Toast.makeText(this, R.string.date_recorded, Toast.LENGTH_SHORT).show();
			}
			
			db.close();
		} else
			Toast.makeText(this, R.string.need_to_choose_date_warning, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns a new Calendar each call, set to now and truncated by dateOnly, so callers can keep
	 * or change it freely.
	 */
	public Calendar getTodayDate() {
		final Calendar todayDate = Calendar.getInstance();
		DatabaseHelper.dateOnly(todayDate);

		return todayDate;
	}

	@OnClick(R.id.nextApptCycle)
	public void onBasisBtnClick() {
		final DatabaseHelper db = new DatabaseHelper(this);
		// The basis dialog opens only when containRecord reports records for this type; otherwise
		// only the warning is shown.
		boolean containRecord = db.containRecord(type);
		db.close();
		
		if (containRecord)
			showDialogButtonClick();
		else
			Toast.makeText(this, R.string.exact_date_too_few_records_warning, Toast.LENGTH_SHORT).show();
	}

	private void showDialogButtonClick() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.basis_select_popup_title);

		List<CharSequence> lst = new ArrayList<>();
		// The loop variable shadows the field only inside the loop; the listener below uses the
		// field type.
		for (PERIODIC_TYPE type : PERIODIC_TYPE.values())
			lst.add(type.toString(this));

		// Items follow PERIODIC_TYPE.values() order, and the list position which is both stored
		// and passed to toOption.
		builder.setSingleChoiceItems(lst.toArray(new CharSequence[lst.size()]), pType.value(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				final DatabaseHelper db = new DatabaseHelper(getApplicationContext());
				// Storing a basis clears the exact next date, which is the reverse of
				// onReminderSet.
				db.addRecord("periodic_type_basis", which, type);
				db.addRecord("next_date_exact", 0, type);
				db.close();
				
				pType = PERIODIC_TYPE.toOption(which);
				nextApptCycle.setText(pType.toString(RecordDetailActivity.this));
				exactDateBtn.setText(R.string.record_not_available);
				
				dialog.dismiss();
				
				AlarmUtil.setupAlarm(getApplicationContext(), type);
				
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@OnTextChanged(
			value = { R.id.discipleTitle, R.id.name, R.id.email, R.id.tel1, R.id.tel2 }, 
			callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	void afterTextChanged(Editable s) {

		// Empty text is skipped, so clearing a field leaves its last non-empty value in the
		// database.
		if (s.length() == 0)
			return;

		final DatabaseHelper db = new DatabaseHelper(getApplicationContext());

		// The edited field is the one whose own Editable is passed in
		if (discipleTitle.getText() == s) {
			// Only the title field also updates the action bar title, so it follows the edit at
			// once.
			db.addRecord("disciple_name", s.toString(), type);
			getSupportActionBar().setTitle(s.toString());
		}else if (name.getText() == s)
			db.addRecord("name", s.toString(), type);
		else if (tel1.getText() == s)
			db.addRecord("tel1", s.toString(), type);
		else if (tel2.getText() == s)
			db.addRecord("tel2", s.toString(), type);
		else if (email.getText() == s)
			db.addRecord("email", s.toString(), type);

		db.close();
	}
}
