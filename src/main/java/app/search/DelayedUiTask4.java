/*
 * Runs on its own thread: it pauses with a timed wait on itself, then posts a UiRunnable built
 * from this task and a code picked by mode to the owner's activity UI thread.
 */
package app.search;

import app.compose.host.UiRunnable;

/**
 * Delayed UI action task. Posts deferred UI updates after brief delays.
 */
public final class DelayedUiTask4 extends Thread
{
	public final int mode;
	public final RangeFilterSection owner;

	public DelayedUiTask4(RangeFilterSection owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
	}

	private void postShortDelay()
	{
		try
		{
			synchronized (this)
			{
				// Waits at most 20 ms. An interrupt only cuts the pause short, because the
				// exception is swallowed and the post still runs.
				wait(0x14L);
			}
		}
		catch (InterruptedException ie) {}

		owner.form.activity.runOnUiThread(new UiRunnable(this, 13));
	}

	private void postLongDelay()
	{
		try
		{
			synchronized (this)
			{
				wait(0x212L);
			}
		}
		catch (InterruptedException ie) {}

		owner.form.activity.runOnUiThread(new UiRunnable(this, 14));
	}

	@Override
	public final void run()
	{
		switch (mode)
		{
			case 0:
				postShortDelay();
				break;
			case 1:
				postLongDelay();
				break;
			// Any mode other than 0 or 1 lands here, with the same 20 ms pause as mode 0 but code
			// 15.
			default:
			{
				try
				{
					synchronized (this)
					{
						wait(0x14L);
					}
				}
				catch (InterruptedException ie) {}

				owner.form.activity.runOnUiThread(new UiRunnable(this, 15));
				break;
			}
		}
	}
}
