/*
 * Immutable record of one analytics event: the constructor stores eight values as given and the
 * getters hand them back. Nothing is checked, so any of them may be null or empty;
 * ReportSenderTest builds reports with a null date and empty strings.
 */
package analytics;

import java.util.Date;

/**
 * One analytics event with the device details captured by ReportFactory.
 */
public final class Report {
	private final String eventName;
	private final String description;
	private final String packageName;
	private final Date date;
	private final String androidId;
	private final String deviceModel;
	private final String accountName;
	private final String country;

	/**
	 * Arguments are stored in the order given, and seven of them are Strings, so swapping two of
	 * them still compiles.
	 */
	public Report(String eventName, String description, String packageName, Date date,
			String androidId, String deviceModel, String accountName, String country) {
		this.eventName = eventName;
		this.description = description;
		this.packageName = packageName;
		this.date = date;
		this.androidId = androidId;
		this.deviceModel = deviceModel;
		this.accountName = accountName;
		this.country = country;
	}

	public final String getEventName() {
		return this.eventName;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final Date getDate() {
		return this.date;
	}

	public final String getAndroidId() {
		return this.androidId;
	}

	public final String getDeviceModel() {
		return this.deviceModel;
	}

	public final String getCountry() {
		return this.country;
	}
}
