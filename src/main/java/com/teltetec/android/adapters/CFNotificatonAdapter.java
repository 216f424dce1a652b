/*
 * Shows one row per push-notification title with a switch for its mobile setting, looking each
 * title's settings up in a map. A tap flips the setting's string value at once and saves it to the
 * local database through the chat manager. It then sends a one-key request to the server while a
 * spinner replaces the switch. A failed or offline request flips the value back, saves again and
 * resets the switch. While blocked, through the constructor or offlineAdapter, switches are made
 * unclickable; updateAdapter supplies fresh settings and lifts the block.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.CFLog;
import com.teltetec.android.R;
import com.teltetec.android.callbacks.CFProjectManagerCallback;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.request.CFNotificationRequest;
import com.teltetec.android.retrofit.response.CFNotification;
import com.teltetec.android.retrofit.response.CFPushNotificationSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CFNotificatonAdapter extends RecyclerView.Adapter<CFNotificatonAdapter.ViewHolder> {

    private Context context;
    /**
     * Settings keyed by the same display text held in titleList; a title with no entry is shown
     * without its switch being set.
     */
    private Map<String, CFPushNotificationSettings> notificationHashMap;
    private List<String> titleList;
    /**
     * True while settings cannot be changed; it is read only during binding, so a change takes
     * effect through notifyDataSetChanged.
     */
    private boolean isBlock;


    public CFNotificatonAdapter(Context context, Map<String, CFPushNotificationSettings> notificationHashMap, List<String> titleList, boolean isBlock) {
        this.context = context;
        this.notificationHashMap = notificationHashMap;
        this.titleList = titleList;
        this.isBlock = isBlock;
    }

    public void updateAdapter(Map<String, CFPushNotificationSettings> notificationHashMap) {
        this.notificationHashMap = notificationHashMap;
        this.isBlock = false;
        notifyDataSetChanged();
    }

    public void offlineAdapter() {
        this.isBlock = true;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_push_notifications, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String name = titleList.get(position);
        if (name != null) {
            holder.tvName.setText(name);
            final CFPushNotificationSettings notificationSettings = notificationHashMap.get(name);
            if (notificationSettings != null) {
                // The setting is stored as text; Boolean.valueOf gives true only for 'true' in any
                // letter case, so null or other text shows as off.
                holder.switchName.setChecked(Boolean.valueOf(notificationSettings.getMobile()));
                System.out.println(notificationHashMap.get(name));
                // The loading flag lives on the settings object, not the row, so a rebound row
                // still shows the spinner while its request is pending.
                if (notificationSettings.isLoading()) {
                    showProgress(holder.pbLoading, holder.switchName);
                } else {
                    hideProgress(holder.pbLoading, holder.switchName);
                }
            }
            if (isBlock) {
                holder.switchName.setClickable(false);
            } else {
                holder.switchName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CFPushNotificationSettings pushNotificationSettings = notificationHashMap.get(name);
                        if (pushNotificationSettings == null) {
                            return;
                        }
                        // Marked loading before the flip so that a rebind during the request keeps
                        // the spinner up.
                        pushNotificationSettings.setLoading(true);

                        String value = null;
                        CFNotification cfNotification = new CFNotification();
                        // Flip the string, for example 'true' becomes 'false'. restoreSetting
                        // relies on this being exactly one flip, because it undoes it by flipping
                        // once more.
                        if (Boolean.valueOf(pushNotificationSettings.getMobile())) {
                            pushNotificationSettings.setMobile("false");
                        } else {
                            pushNotificationSettings.setMobile("true");
                        }

                        // The display title is matched against localized string resources to
                        // choose the server key and the CFNotification field; for example, the
                        // unassigned title yields key 'unassigned' and setUnassigned.
                        if (name.equalsIgnoreCase(context.getString(R.string.assigned_to_me))) {
                            value = "assigned_to_me";
                            cfNotification.setAssignedToMe(pushNotificationSettings);

                        } else if (name.equalsIgnoreCase(context.getString(R.string.assigned_to_related_teams))) {
                            value = "assigned_to_related_teams";
                            cfNotification.setAssignedToRelatedTeams(pushNotificationSettings);

                        } else if (name.equalsIgnoreCase(context.getString(R.string.unassigned))) {
                            value = "unassigned";
                            cfNotification.setUnassigned(pushNotificationSettings);

                        } else if (name.equalsIgnoreCase(context.getString(R.string.assigned_to_others))) {
                            value = "assigned_to_others";
                            cfNotification.setAssignedToOthers(pushNotificationSettings);

                        } else if (name.equalsIgnoreCase(context.getString(R.string.mentioned))) {
                            value = "mentioned";
                            cfNotification.setMentioned(pushNotificationSettings);

                        }
                        // The local copy is written before the server answers, so the database
                        // holds the new value until a failure restores it.
                        CFChatManager.getInstance().updateDatabaseAsynctask(cfNotification, "local_call");

                        // The request body carries only the changed category, as a single key
                        // mapped to its settings object.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(value, pushNotificationSettings);
                        CFNotificationRequest request = new CFNotificationRequest(map);
                        updateNotificationSetting(request, cfNotification, pushNotificationSettings, holder.pbLoading, holder.switchName);
                    }
                });
            }
        }
    }

    private void updateNotificationSetting(CFNotificationRequest json, final CFNotification cfNotification, final CFPushNotificationSettings settings, final ProgressBar pbLoading, final Switch switchName) {
        showProgress(pbLoading, switchName);
        CFChatManager.getInstance().updateNotificationSetting(new CFProjectManagerCallback() {
            @Override
            public void ProjectManagerResponseHandler(Response<?> response) {
                // On success the loading flag is cleared and the spinner is hidden.
                if (response.isSuccessful()) {
                    CFLog.e("updateNotificationSetting", "success");
                    settings.setLoading(false);
                    hideProgress(pbLoading, switchName);
                } else {
                    restoreSetting(cfNotification, settings, switchName);
                    hideProgress(pbLoading, switchName);
                }
            }

            @Override
            public void ProjectManagerErrorHandler(Throwable error) {
                // On error the spinner is hidden and the value flipped in onClick is restored.
                restoreSetting(cfNotification, settings, switchName);
                hideProgress(pbLoading, switchName);
            }

            @Override
            public void noNetworkErrorHandler() {
                restoreSetting(cfNotification, settings, switchName);
                hideProgress(pbLoading, switchName);
            }
        }, json);
    }

    private void restoreSetting(CFNotification cfNotification, CFPushNotificationSettings settings, Switch switchName) {
        // Undoes the flip made in onClick; for example, a tap that turned 'true' into 'false' is
        // set back to 'true', and the switch shows checked again.
        settings.setMobile(Boolean.valueOf(settings.getMobile()) ? "false" : "true");
        settings.setLoading(false);
        switchName.setChecked(Boolean.valueOf(settings.getMobile()));
        // onClick stored the flipped value as loading; the restored one is stored over it.
        CFChatManager.getInstance().updateDatabaseAsynctask(cfNotification, "local_call");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        Switch switchName;
        ProgressBar pbLoading;

        ViewHolder(View itemView) {
            super(itemView);
            switchName = (Switch) itemView.findViewById(R.id.lv_switch);
            tvName = (TextView) itemView.findViewById(R.id.tv_switch_name);
            pbLoading = itemView.findViewById(R.id.pb_loading);
        }
    }

    /**
     * The switch and spinner share one slot: showProgress and hideProgress always leave exactly
     * one of them visible.
     */
    private void showProgress(ProgressBar pbLoading, Switch switchName) {
        switchName.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgress(ProgressBar pbLoading, Switch switchName) {
        pbLoading.setVisibility(View.GONE);
        switchName.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null title list counts as an empty list.
        return titleList == null ? 0 : titleList.size();
    }
}
