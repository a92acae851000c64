package com.welvavo.antenatalappointments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The PIN lock. Unlocking lets only the stored PIN through; cancel or back leaves the app.
 * Changing asks for the current PIN (when one is set), then a new 4-digit PIN twice.
 */
public class PasswordActivity extends ActionBarActivity implements View.OnClickListener {
	private static final String KEY_PIN = "pin";
	private static final String EXTRA_CHANGE = "change";

	private boolean change;
	private int title;
	private String newPin;
	private EditText password;

	/**
	 * Asks for the PIN, only when one is set.
	 */
	public static void show(Activity activity) {
		show(activity, false);
	}

	/**
	 * With change true, sets or changes the PIN.
	 */
	public static void show(Activity activity, boolean change) {
		if (change || getPin(activity) != null)
			activity.startActivity(new Intent(activity, PasswordActivity.class)
					.putExtra(EXTRA_CHANGE, change));
	}

	private static String getPin(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getString(KEY_PIN, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.btn_continue).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		change = getIntent().getBooleanExtra(EXTRA_CHANGE, false);
		if (!change)
			setStep(R.string.pin_enter);
		else if (getPin(this) != null)
			setStep(R.string.pin_current);
		else
			setStep(R.string.pin_new);
	}

	private void setStep(int title) {
		this.title = title;
		((TextView) findViewById(R.id.title_text)).setText(title);
		password.setText("");
	}

	private void refuse(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		password.setText("");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel)
			onBackPressed();
		else
			onContinue(password.getText().toString());
	}

	private void onContinue(String pin) {
		switch (title) {
		case R.string.pin_enter:
		case R.string.pin_current:
			if (!pin.equals(getPin(this)))
				refuse(R.string.pin_wrong);
			else if (change)
				setStep(R.string.pin_new);
			else
				finish();
			break;
		case R.string.pin_new:
			if (pin.length() != 4 || !TextUtils.isDigitsOnly(pin))
				refuse(R.string.pin_not_4_digits);
			else {
				newPin = pin;
				setStep(R.string.pin_confirm);
			}
			break;
		default:
			if (!pin.equals(newPin)) {
				refuse(R.string.pin_mismatch);
				setStep(R.string.pin_new);
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				prefs.edit().putString(KEY_PIN, pin).apply();
				Toast.makeText(this, R.string.pin_saved, Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		}
	}

	/**
	 * The lock can't be skipped: leaving it goes to the home screen and the lock stays on top.
	 * Changing the PIN is simply cancelled.
	 */
	@Override
	public void onBackPressed() {
		if (change)
			finish();
		else
			startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The screen below resumes next and must not ask again at once.
		((AntenatalApplication) getApplication()).mLastPause = System.currentTimeMillis();
	}
}
