package com.welvavo.antenatalappointments;

import android.content.Context;

public class HAUtils {

	/**
	 * The ten care providers. value() is the position, stored as disciple_type; toString() is the
	 * default disciple name written by DatabaseHelper.populateDefaultData.
	 */
	public enum DISCIPLE {
		MEDICAL("Medical Doctor"), GYNE("Gynaecologist"), DENTAL("Dentist"), PHAMACIST("Pharmacist"),
		INSURANCE("Insurance"), DISCIPLE_6("Other 1"), DISCIPLE_7("Other 2"), DISCIPLE_8("Other 3"),
		DISCIPLE_9("Other 4"), DISCIPLE_10("Other 5");

		private final String name;

		DISCIPLE(String name) {
			this.name = name;
		}

		public int value() {
			return ordinal();
		}

		public static DISCIPLE toOption(int value) {
			return values()[value];
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * The basis of the next appointment after the last visit. value() is the position, stored as
	 * periodic_type_basis; option 0 means no basis.
	 */
	public enum PERIODIC_TYPE {
		NONE(0, R.string.basis_btn_undefined), WEEK_1(7, R.string.basis_week_1),
		WEEK_2(14, R.string.basis_week_2), WEEK_4(28, R.string.basis_week_4),
		MONTH_3(91, R.string.basis_month_3), MONTH_6(182, R.string.basis_month_6),
		YEAR_1(365, R.string.basis_year_1);

		private final int days;
		private final int label;

		PERIODIC_TYPE(int days, int label) {
			this.days = days;
			this.label = label;
		}

		public int value() {
			return ordinal();
		}

		public int getDays() {
			return days;
		}

		public static PERIODIC_TYPE toOption(int value) {
			return values()[value];
		}

		public String toString(Context context) {
			return context.getString(label);
		}
	}
}
