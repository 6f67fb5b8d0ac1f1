/*
 * Forwards analytics reports to Flurry as named events, and ties a Flurry session to the sender's
 * start and stop hooks. send runs on the sender's worker loop. It copies five report fields into a
 * parameter map and adds a time-of-day string. onStart sets the user id to the first device
 * account, or "N/A" when there is none, and then opens the session with the stored API key.
 */
package analytics;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Date;
import java.util.HashMap;

public final class FlurrySender extends ReportSender
{
	private final String apiKey;
	private final Context context;

	public FlurrySender(String apiKey, Context context)
	{
		this.apiKey = apiKey;
		this.context = context;
	}

	@Override
	protected final void send(Report report)
	{
		HashMap params = new HashMap(); 
		params.put("Description", report.getDescription());
		params.put("Country", report.getCountry());
		params.put("DeviceID", report.getAndroidId());
		params.put("DeviceModel", report.getDeviceModel());
		params.put("Package", report.getPackageName());

		Date date = report.getDate();
		// Hours, minutes and seconds are not zero-padded and the date is dropped, so 9:05:07
		// becomes "9:5:7".
		String time = String.format("%d:%d:%d",
			date.getHours(),
			date.getMinutes(),
			date.getSeconds());

		params.put("Time", time);
		FlurryAgent.logEvent(report.getEventName(), params);
	}

	@Override
	public final void onStart()
	{
		AccountManager accountManager = AccountManager.get(this.context); 
		Account[] accounts = accountManager.getAccounts();

		String accountName = accounts.length > 0 ? accounts[0].name : "N/A";
		FlurryAgent.setUserId(accountName);
		FlurryAgent.onStartSession(this.context, this.apiKey);
	}

	@Override
	public final void onStop()
	{
		FlurryAgent.onEndSession(this.context);
	}
}
