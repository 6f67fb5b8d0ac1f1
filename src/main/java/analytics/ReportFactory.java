/*
 * Reads device and app details once, at construction, and stamps them into each new Report along
 * with the current time. The country is the display name of the configuration locale. The device
 * id comes from secure settings, and the account name is the first account's name, or "N/A" when
 * none exists. createReport only adds the event name, the message and a fresh Date.
 */
package analytics;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import java.util.Date;
import java.util.Locale;

public final class ReportFactory {
	private final String country;
	private final String androidId;
	private final String deviceModel;
	private final String packageName;
	private final String accountName;

	public ReportFactory(Context context) {
		Resources resources = context.getResources();
		Locale locale = resources.getConfiguration().locale;
		this.country = locale.getDisplayCountry();
		
		ContentResolver resolver = context.getContentResolver();
		this.androidId = Settings.Secure.getString(
			resolver, Settings.Secure.ANDROID_ID);

		this.deviceModel = Build.MODEL;
		this.packageName = context.getPackageName();

		AccountManager accountManager = AccountManager.get(context); 
		Account[] accounts = accountManager.getAccounts();
		this.accountName = accounts.length > 0 ? accounts[0].name : "N/A";
	}

	public final Report createReport(String eventName, String message) {
		return new Report(eventName, message,
			this.packageName, new Date(), 
			this.androidId, this.deviceModel,
			this.accountName, this.country);
	}
}
