/*
 * Binds a list of AppInfo records to RecyclerView rows. onCreateViewHolder inflates the row
 * layout, ViewHolder looks up its three views once, and onBindViewHolder fills in the name and
 * icon and sets the row's tap. The icon URL is MEDIA_URL followed by the record's icon name,
 * handed to ImageLoader with a fade-in animation. The tap starts an ACTION_VIEW intent on the
 * market details URI built from the package name. The adapter keeps the caller's list object
 * itself, so getItemCount reflects that list as it currently stands.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imageloader.ImageLoader;
import app.info.AppInfo;

import com.ads.appcontrol.AppResources;

import java.util.ArrayList;

/**
 * Shows the ads of AppControlActivity, one app_control_custom_adapter row per app: its name, its
 * icon from the ads server, and a tap that opens the app's store page.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {

    /**
     * Prefix of every icon URL; the icon name from the server is appended as it is, so icon name
     * prank_call.png is fetched from this prefix plus that name.
     */
    private static final String MEDIA_URL = "https://ads-host.example/app-control/media/";

    private ArrayList<AppInfo> ads;

    public AdsAdapter(ArrayList<AppInfo> ads) {
        this.ads = ads;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; parent is passed
        // only so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.app_control_custom_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both are final so the anonymous click listener below can capture them.
        final AppInfo app = ads.get(position);
        final Context context = holder.itemView.getContext();

        holder.textViewAppName.setText(app.getAppName());
        new ImageLoader(context).downloadBitmapFromUrl(holder.imageViewIcon,
                MEDIA_URL + app.getIconName(), AppResources.AnimRes.fade_in);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + app.getPackageName())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private ImageView imageViewIcon;
        private TextView textViewAppName;

        ViewHolder(View view) {
            super(view);
            llItem = (LinearLayout) view.findViewById(AppResources.IdRes.llItem);
            imageViewIcon = (ImageView) view.findViewById(AppResources.IdRes.imageViewIcon);
            textViewAppName = (TextView) view.findViewById(AppResources.IdRes.textViewAppName);
        }
    }
}
