/*
 * Shows a splash screen with a logo and disclaimer notes while doing start-up work. That work is
 * one-time application setup, a background thumbnail loader, opening and closing the calendar
 * database, and refreshing widgets. A DispatchRunnable is posted to run after 3000 ms.
 * launchNextScreen starts the daily screen for a widget launch, or else the screen named by the
 * initial-calendar setting, and then finishes the splash.
 */
package com.elvonex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashActivity extends Activity {
    private boolean fromWidget;
    private SplashActivity self;
    private Handler handler;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only on a fresh creation and only when the application reports init state 0,
        // so a recreation or a second splash does not repeat it.
        if (savedInstanceState == null) {
            // new creation without saved instance state
            Globals g = (Globals) getApplication();
            // only for first creation the application will setup.
            if (g.getInitState() == 0) {
                g.initOnce();
            }
        }

        // check if started from a widget click
        fromWidget = false;
		String name = getIntent().getStringExtra(getResources().getString(R.string.widget_name_daily));
        // A widget launch is recognised when the extra keyed by the widget name string holds that
        // same string; the extra is then removed, so a later read of this intent no longer sees
        // it.
        if ((name != null) && name.equals(getResources().getString(R.string.widget_name_daily))) {
            getIntent().removeExtra(getResources().getString(R.string.widget_name_daily));
            fromWidget = true;
        }
        
		// run the loader in the background
		new Thread(new ThumbnailLoader()).start();

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CalendarUtils.applyLanguageChange(this);
        setContentView(R.layout.activity_splash);

        // set image
        ImageView img = (ImageView) findViewById(R.id.SPS_ImageView_Splash);
        CalendarUtils.setImageResourceSampled(img, R.drawable.splashlogo, 0);

        // disclaimer notes
        StringBuilder versionNotes = new StringBuilder();
        String cRLF = CalendarUtils.getLineSeparator();
        versionNotes.append(getResources().getStringArray(R.array.disclaimer_notes)[0]).append(cRLF);
        versionNotes.append(getResources().getStringArray(R.array.encryption_notes)[0]).append(cRLF);
        // add calendar notes
        versionNotes.append(getResources().getStringArray(R.array.calendar_notes)[0]).append(cRLF);
        versionNotes.append(getResources().getStringArray(R.array.calendar_notes)[1]).append(cRLF);
        versionNotes.append(cRLF);
        versionNotes.append(getResources().getString(R.string.gcalendar_notes));

        // set notes
        TextView notesArea = (TextView) findViewById(R.id.SPS_TextView_Notes);
        notesArea.setText(versionNotes.toString());
		// adjust text size based on language
        String locale = CalendarUtils.getLanguageCode();
        // Language codes not listed keep the layout's text size; English, French, German and
        // Italian get 11 sp, while Japanese, Spanish and Portuguese get 12 sp.
        if (locale.equals("en")) {
			TextView text = ((TextView) findViewById(R.id.SPS_TextView_Notes));
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					11.0F);
		} else if (locale.equals("ja")) {
			TextView text = ((TextView) findViewById(R.id.SPS_TextView_Notes));
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					12.0F);
		} else if (locale.equals("fr") || locale.equals("de")
				|| locale.equals("it")) {
			TextView text = ((TextView) findViewById(R.id.SPS_TextView_Notes));
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					11.0F);
		} else if (locale.equals("es") || locale.equals("pt")) {
			TextView text = ((TextView) findViewById(R.id.SPS_TextView_Notes));
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					12.0F);
		}

        // initialize calendar
        CalendarDao dao = new CalendarDao();
		// Nothing is read here; the database is opened and closed again at once.
		dao.openDatabase(0);
		dao.close();

        // update widgets
        DailyWidgetProvider.updateAllWidgets(this);

        self = this;
        handler = new Handler();
        handler.postDelayed(new DispatchRunnable(SplashActivity.this, 1), 3000);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing all pending callbacks stops the delayed dispatch from running after
            // destruction, for example when the user leaves within the 3000 ms.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

	public static void launchNextScreen(SplashActivity screen) {
		Intent intent = null;
		// A widget launch always opens the daily screen whatever the setting says; otherwise only
		// the values Daily, Weekly and Monthly select a screen.
		if (screen.fromWidget) {
            intent = new Intent(screen.getApplicationContext(), DailyActivity.class);
        } else {
            String current = CalendarUtils.getPreferenceValue(
                    screen.self.getResources().getString(R.string.setting_initial_calendar_key));
            if (current.equals("Daily")) {
                intent = new Intent(screen.getApplicationContext(),
                        DailyActivity.class);
            } else if (current.equals("Weekly")) {
                intent = new Intent(screen.getApplicationContext(),
                        WeeklyActivity.class);
            } else if (current.equals("Monthly")) {
                intent = new Intent(screen.getApplicationContext(),
                        MonthlyActivity.class);
            }
        }
        screen.startActivity(intent);
        screen.finish();
	}
}
