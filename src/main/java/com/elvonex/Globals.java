/*
 * Application subclass that stores itself in a static field during onCreate, so getContext returns
 * null until then. It also holds small process-wide state: an init marker, a 0/1 mode, a flag and
 * a selected index starting at -1.
 */
package com.elvonex;

import android.app.Application;
import android.content.Context;

public class Globals extends Application
{
	static public final int UNSET = 0;

	static private Globals instance;

	public static Context getContext()
	{
		return instance;
	}

	private int initState = UNSET;

	private int mode;

	private boolean flag = false;

	private int selected = -1;

	public final boolean getFlag()
	{
		return flag;
	}

	public final int getInitState()
	{
		return initState;
	}

	public final int getMode()
	{
		return mode;
	}

	public final int getSelected()
	{
		return selected;
	}

	/**
	 * The Boolean is unboxed here, so passing null throws NullPointerException.
	 */
	public final void setFlag(Boolean flag)
	{
		this.flag = flag;
	}

	public final void resetMode()
	{
		mode = 0;
	}

	public final void activateMode()
	{
		mode = 1;
	}

	public final void setSelected(int selected)
	{
		this.selected = selected;
	}

	/**
	 * Only the first call, while initState is UNSET, resets flag and selected; later calls change
	 * nothing.
	 */
	public final void initOnce() {
		if (initState == UNSET) {
			initState = 1;
			flag = false;
			selected = -1;
		}
	}

	@Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        CalendarUtils.init(this);
    }

}
