/*
 * Forwards a click on its view to the owner activity's back handling.
 */
package com.video.converterandroid.view;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final Activity owner;

	BackClickListener(Activity owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		owner.onBackPressed();
	}
}
