/*
 * Abstract IntentService base whose empty onHandleIntent ignores each intent unless a subclass
 * overrides it.
 */
package module.blu.service.base;

import android.app.IntentService;
import android.content.Intent;

public abstract class BaseIntentService extends IntentService {

	public BaseIntentService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
