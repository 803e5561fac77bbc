/*
 * Binds a mixed list of Group objects and NativeExpressAdView objects to RecyclerView rows. The
 * row kind is decided purely by position: each index that is a multiple of 10 is an ad and every
 * other index is a group. The list handed in must therefore already hold ad views exactly there,
 * or the casts in onBindViewHolder fail. Group rows show a name and a Picasso-loaded icon, open
 * the group link on tap and share it through a chooser. Ad rows host the pre-built ad view inside
 * the row layout.
 */
package dorrotec.whatscanforwhats.utility;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.util.List;

import dorrotec.whatscanforwhats.R;
import dorrotec.whatscanforwhats.models.Group;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {

    private static final String TAG = "EventsListRecyclerViewA";
    private final List<Object> mValues;
    private final static int VIEW_TYPE_NORMAL = 0;
    private final static int VIEW_TYPE_NATIVE_AD = 1;
    private Context context;
    private ClipboardManager clipboardManager;

    public GroupListAdapter(Context context, List<Object> items) {
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // here.
        mValues = items;
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        // VIEW_TYPE_NATIVE_AD gets the ad row layout; any other type falls through to the group
        // row layout.
        switch (viewType) {
            case VIEW_TYPE_NATIVE_AD:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_ads, parent, false);
                holder = new NativeAdExpressViewHolder(view);
                break;
            case VIEW_TYPE_NORMAL:
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rows_groups, parent, false);
                holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, positions 0, 10 and 20 are ads, while 1 through 9 and 11 through 19 are
        // groups.
        return (position % 10 == 0 ? VIEW_TYPE_NATIVE_AD : VIEW_TYPE_NORMAL);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_NORMAL:
                final Group group = (Group) mValues.get(position);
                holder.txtGroupName.setText(group.getGroupName());

                // The listener is set again on every bind, so a recycled holder always shares the
                // group now at this position.
                holder.ibtnshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.putExtra(Intent.EXTRA_PACKAGE_NAME, "dorrotec.whatscanforwhats");
                            String shareText = "WhatsApp Group : " + group.getGroupName() + "\n" + " Group Link :" + group.getGroupLink() + "\n\nFind out more whatsapp group link on  " + context.getString(R.string.app_name) + " Application \n";
                            shareText = shareText + "https://play.google.com/store/apps/details?id=dorrotec.whatscanforwhats";
                            i.putExtra(Intent.EXTRA_TEXT, shareText);
                            // Any exception from building the text or starting the chooser is
                            // caught and dropped, so a failed share leaves the screen as it was.
                            context.startActivity(Intent.createChooser(i, "Share Group Link on other apps "));
                        } catch (Exception e) {

                        }
                    }
                });

                // Derives the icon URL from the group link by inserting icon/ after /invite/, so a
                // link ending in /invite/ABC loads /invite/icon/ABC; if that fails, the bg_group
                // drawable is shown.
                Picasso.with(context).load(group.getGroupLink().replaceAll("/invite/", "/invite/icon/")).error(R.drawable.bg_group).into(holder.circleImage);

                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(group.getGroupLink());
                        Intent viewLink = new Intent(Intent.ACTION_VIEW, uri);
                        // The link opens in its own task as a new document and is kept out of the
                        // history stack.
                        viewLink.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(viewLink);
                    }
                });
                break;
            case VIEW_TYPE_NATIVE_AD:
                NativeAdExpressViewHolder nativeAdExpressViewHolder = (NativeAdExpressViewHolder) holder;
                NativeExpressAdView adView = (NativeExpressAdView) mValues.get(position);
                LinearLayout adCardView = (LinearLayout) nativeAdExpressViewHolder.itemView;

                // A recycled ad row may still hold an earlier ad, so it is emptied first. An ad
                // view still attached to another row is detached, because a view can have only one
                // parent and addView would throw otherwise. Both the row root and that earlier
                // parent are cast to LinearLayout.
                adCardView.removeAllViews();
                if (adView.getParent() != null) {
                    ((LinearLayout) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts ad entries as well as groups, since both live in the same list.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImage circleImage;
        public AppCompatTextView txtGroupName;
        public AppCompatImageButton ibtnshare;
        public View view;

        /**
         * For ad rows these lookups run against the ad layout and give null for any id it lacks;
         * the ad branch reads only itemView.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtGroupName = view.findViewById(R.id.txtgroupname);
            circleImage = view.findViewById(R.id.iv_appicon);
            ibtnshare = view.findViewById(R.id.ibtnshare);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public class NativeAdExpressViewHolder extends ViewHolder {

        /**
         * Refers to the same view as the inherited RecyclerView.ViewHolder.itemView, which this
         * field hides.
         */
        public View itemView;

        public NativeAdExpressViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
