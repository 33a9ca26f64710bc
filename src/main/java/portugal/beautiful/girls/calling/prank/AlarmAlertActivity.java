/*
 * Full-screen alert shown when a scheduled alarm fires. It plays the default ringtone, vibrates if
 * asked, and shows a randomly chosen caller picture and name until the user taps the close
 * control. The activity copies the vibrate and volume extras from its launching intent into static
 * fields. Its fragment reads those fields and keeps the player on the activity, so both can stop
 * it. The wake lock taken by the broadcast receiver is released when the fragment's view is torn
 * down while the activity is finishing.
 */
package portugal.beautiful.girls.calling.prank;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.util.Random;

public class AlarmAlertActivity extends ActionBarActivity {

    /**
     * These are static, so they are shared across instances and outlive any one activity; onCreate
     * overwrites both from the intent on every launch.
     */
    private static int volumeLevel = 10;
    private static int vibrateMode = 0;
    Context context = this;
    MediaPlayer alarmPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_alarm_alert);
        // getExtras() is assumed to be non-null. The receiver always puts both extras, and a
        // missing key reads as 0.
        vibrateMode = getIntent().getExtras().getInt("vibrate");
        volumeLevel = getIntent().getExtras().getInt("volume");
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new AlarmFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown on this screen.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back first shows an interstitial ad, and the exit dialog appears only from the ad's
        // confirmation callback, so pressing back does not finish the activity by itself.
        MobileCore.showInterstitial(this, new CallbackResponse() {
            @Override
            public void onConfirmation(TYPE arg0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("EXIT");
                alert.setMessage("ARE YOU SURE WANT TO EXIT THIS APP?!").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                alert.create().show();
            }
        });


    }

    /**
     * A placeholder fragment containing a simple view.
     */


    public static class AlarmFragment extends Fragment {

        private Vibrator vibrator;

        public AlarmFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
            Context appContext = getActivity().getApplicationContext();
            final AlarmAlertActivity activity = (AlarmAlertActivity) getActivity();
            
            

            
            // Plays the device's default ringtone and stores the player on the activity, where
            // both the close handler and onDestroyView can reach it.
            activity.alarmPlayer = MediaPlayer.create(activity,
                    Settings.System.DEFAULT_RINGTONE_URI);
            activity.alarmPlayer.start();

            vibrator = (Vibrator) appContext.getSystemService(
                    Context.VIBRATOR_SERVICE);
            // Mode 1 loops a pattern (no delay, a 200 ms buzz, a 25 ms pause) from index 0 until
            // it is cancelled. Mode 0 asks for a zero-length vibration, so nothing buzzes.
            switch (vibrateMode) {
                case 1:
                    long[] pattern = {0, 200, 25};
                    vibrator.vibrate(pattern, 0);
                    break;
                case 0:
                    vibrator.vibrate(0);
                    break;
            }
            ImageView callerPhoto = (ImageView) rootView.findViewById(R.id.imageView);
            Random r = new Random();
            TextView callerName = (TextView) rootView.findViewById(R.id.textView);
			// nextInt(11) + 1 gives a value from 1 to 11, and each value selects one caller
			// picture and name.
			int r_int = r.nextInt(11) + 1;
			if (r_int == 0) {
				callerPhoto.setImageResource(R.drawable.a);
				callerName.setText("Clara Vento");
			} else if (r_int == 1) {
				callerPhoto.setImageResource(R.drawable.a);
				callerName.setText("Nadia Rocha");
			} else if (r_int == 2) {
				callerName.setText("Paula Serrano");
				callerPhoto.setImageResource(R.drawable.b);
			} else if (r_int == 3) {
				callerName.setText("Elena brookfield");
				callerPhoto.setImageResource(R.drawable.c);
			} else if (r_int == 4) {
				callerPhoto.setImageResource(R.drawable.d);
				callerName.setText("Irene Vale");
			} else if (r_int == 5) {
				callerPhoto.setImageResource(R.drawable.e);
				callerName.setText("Laura Kestrel");
			} else if (r_int == 6) {
				callerName.setText("Helen Ashby");
				callerPhoto.setImageResource(R.drawable.f);
			} else if (r_int == 7) {
				callerName.setText("Noemi Field");
				callerPhoto.setImageResource(R.drawable.g);
			} else if (r_int == 8) {
				callerName.setText("Rosa Campos");
				callerPhoto.setImageResource(R.drawable.h);

			} else if (r_int == 9) {
				callerName.setText("Diana Wells");
				callerPhoto.setImageResource(R.drawable.i);
			} else if (r_int == 10) {
				callerName.setText("Julia Moreno");
				callerPhoto.setImageResource(R.drawable.j);
			} else if (r_int == 11) {
				callerName.setText("Teresa Hale");
				callerPhoto.setImageResource(R.drawable.k);
			}
            LinearLayout stopButton = (LinearLayout) rootView.findViewById(R.id.closer);

            // Close stops playback and vibration, then finishes the activity; the player is
            // released later in onDestroyView.
            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.alarmPlayer.stop();
                    vibrator.cancel();
                    getActivity().finish();
                }
            });

            return rootView;
        }

        /**
         * Releases the player and cancels vibration whenever the view goes away, but turns off the
         * wake lock only when the activity is finishing, not on a configuration change.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            ((AlarmAlertActivity) getActivity()).alarmPlayer.release();
            vibrator.cancel();
            if (getActivity().isFinishing()) WakeLockHelper.lockOff();
        }

    }
}
