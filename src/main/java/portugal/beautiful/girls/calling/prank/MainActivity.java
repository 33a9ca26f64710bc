/*
 * Launch screen that sets up third-party SDKs, shows a splash screen and a rating prompt, and
 * hosts the alarm list fragment. That fragment builds the AlarmAdapter, fills it from AlarmStorage
 * and publishes it in a static field that the time-picker fragment reads. Its add button opens the
 * dialog for creating an alarm. Back and the add button both show an interstitial ad before their
 * action.
 */
package portugal.beautiful.girls.calling.prank;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.appcontrol.AppControlActivity;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class MainActivity extends ActionBarActivity {

    /**
     * These static fields are shared with other classes; alarmAdapter holds whichever adapter the
     * list fragment created most recently.
     */
    private static ListView alarmListView;
    static AlarmAdapter alarmAdapter;
    /**
     * Set from getApplicationContext, so the adapter and storage built from it do not hold a
     * reference to the activity.
     */
    private static Context appContext;
    Context context=this;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.quavirex.notify.RegistrationStarter.start(this);
        //Mobilcore initt
        MobileCore.init(this,"YOUR_MOBILECORE_DEV_HASH" , MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
      //Startapp
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_main);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                .setTheme(SplashConfig.Theme.ASHEN_SKY )
                .setAppName("BEAUTIFUL GIRLS CALLING PRANK")
                .setLogo(R.drawable.icon)
                .setOrientation(SplashConfig.Orientation.PORTRAIT)
        );

        StartAppAd.showSlider(this);
        

        // The rating dialog is shown on every creation, including recreation after rotation, with
        // a message from the string resources and a fade-in window animation.
        rateapp(context,getString(R.string.girl), R.anim.abc_fade_in);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new AlarmListFragment())
                    .commit();
        }
        
    }

  
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean handled = false;
    	int id = item.getItemId();
        // Only the stara item is handled here, by opening AppControlActivity; any other id falls
        // through to the default handling.
        if (id == R.id.stara) {

        	  Intent intent = new Intent(this, AppControlActivity.class);
        	    
        	    startActivity(intent);
        	    handled = true;
        	}

       
        if(!handled){
        	 return super.onOptionsItemSelected(item);
        }
        return true;
       
    }


    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Builds a dialog with no title that cannot be cancelled, so only its two buttons close it.
     * Later just dismisses it; Rate opens the store page for this package and then dismisses it.
     */
    public void rateapp(final Context context, String message, final int animation) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.windowAnimations = animation;
		dialog.setContentView(R.layout.rateapp);
		dialog.setCancelable(false);
		TextView tv = (TextView) dialog.findViewById(R.id.text);
		tv.setText(message);
		Button laterButton = (Button) dialog.findViewById(R.id.button);
		Button rateButton = (Button) dialog.findViewById(R.id.button2);
		laterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String appPackageName = "portugal.beautiful.girls.calling.prank";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
				// Started from the context that was passed in. Here that context is the activity,
				// so no new-task flag is needed.
				context.startActivity(browserIntent);
				dialog.dismiss();

			}
		});
		dialog.show();
	}
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Same flow as on the alert screen: the exit confirmation appears only from the
        // interstitial's callback.
        MobileCore.showInterstitial(this, new CallbackResponse() {
            @Override
            public void onConfirmation(TYPE arg0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("EXIT");
                alert.setMessage("ARE YOU SURE WANT TO EXIT THIS APP?!")
                        .setCancelable(false)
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
     * Fragment that holds the alarm list; creating its view sets up the static list view and
     * adapter.
     */
    public static class AlarmListFragment extends Fragment {

        public AlarmListFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            appContext = getActivity().getApplicationContext();


            alarmListView = (ListView) rootView.findViewById(R.id.listViewAlarms);
            // A new adapter is made every time the view is created, and it replaces the previous
            // one in the static field.
            alarmAdapter = new AlarmAdapter(appContext, R.layout.custom_alarm_adapter, getActivity().getSupportFragmentManager());
            AlarmStorage alarmStorage = new AlarmStorage(appContext);
            // Clearing first keeps rows from being added twice, which makes this a full load from
            // storage, just as refresh does.
            alarmAdapter.clear();
            alarmAdapter.addAll(alarmStorage.getAllAlarmsFromBd());
            alarmAdapter.notifyDataSetChanged();
            alarmListView.setAdapter(alarmAdapter);
            ImageView addAlarmButton = (ImageView) rootView.findViewById(R.id.imageViewAddAlarm);
            addAlarmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap refreshes the ad offers and shows an interstitial, then opens the
                    // create dialog with the adapter passed in.
                    MobileCore.refreshOffers();
                    MobileCore.showInterstitial(getActivity(), null);
                    AlarmDialogFragment alarmDialogFragment =
                            new AlarmDialogFragment(alarmAdapter);
                    alarmDialogFragment.show(getFragmentManager(), "");
                }
            });
            return rootView;
        } // onCreateView

    }


}
