package app.reminder;

import com.belritor.pushups.R;

import java.util.Calendar;

/** A day of the week that a reminder can be set for. */
public enum Weekday {
	MONDAY(R.string.weekday_monday, Calendar.MONDAY),
	TUESDAY(R.string.weekday_tuesday, Calendar.TUESDAY),
	WEDNESDAY(R.string.weekday_wednesday, Calendar.WEDNESDAY),
	THURSDAY(R.string.weekday_thursday, Calendar.THURSDAY),
	FRIDAY(R.string.weekday_friday, Calendar.FRIDAY),
	SATURDAY(R.string.weekday_saturday, Calendar.SATURDAY),
	SUNDAY(R.string.weekday_sunday, Calendar.SUNDAY);

	private final int title;
	private final int dayOfWeek;

	Weekday(int title, int dayOfWeek) {
		this.title = title;
		this.dayOfWeek = dayOfWeek;
	}

	/** String resource of the day's name. */
	public int getTitle() {
		return title;
	}

	/** The day as java.util.Calendar numbers it. */
	public int getDayOfWeek() {
		return dayOfWeek;
	}
}
