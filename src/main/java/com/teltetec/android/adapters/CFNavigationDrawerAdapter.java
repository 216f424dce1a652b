/*
 * Feeds an expandable navigation drawer. Each group is a header string, and its children are the
 * list stored under that same string in a map, holding inbox filters, teammates or teams. Group
 * rows pick an icon from the header text and hide themselves when their list is empty or absent.
 * Child rows show each item's name and count. A tap on a child writes the matching filter into the
 * shared chat manager singleton (mentioned, unassigned, assigned teammate, team id), then asks the
 * hosting home activity to apply it by label, so the context passed in must be that activity.
 */
package com.teltetec.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFPreference;
import com.teltetec.android.R;
import com.teltetec.android.activities.CFHomeActivity;
import com.teltetec.android.helper.CFChatManager;
import com.teltetec.android.retrofit.response.CFChatMessageUser;
import com.teltetec.android.retrofit.response.CFFilterData;
import com.teltetec.android.retrofit.response.CFMyInbox;
import com.teltetec.android.retrofit.response.CFTeamDetails;
import com.teltetec.android.utils.CFCirclerImageViewLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class CFNavigationDrawerAdapter extends BaseExpandableListAdapter {

    private CFPreference preference;
    /**
     * Group order and labels; each label is also the key into listDataChild.
     */
    private List<String> listDataHeader;
    private Context mContext;
    /**
     * Children per header label. Values are lists of mixed element types; getChildView and its
     * click handler act only on CFMyInbox, CFChatMessageUser and CFTeamDetails and leave other
     * types unbound.
     */
    private HashMap<String, List<?>> listDataChild;


    public CFNavigationDrawerAdapter(Context context, List<String> listDataHeader, HashMap<String, List<?>> listChildData) {
        this.mContext = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.preference = CFApplication.getInstance().getPrefs();
    }

    /**
     * Swaps both collections by reference and redraws; the header list and the map must be
     * replaced together so every label still finds its child list.
     */
    public void update(List<String> listDataHeader, HashMap<String, List<?>> listChildData) {
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null header or a label with no map entry both count as zero children, which
        // getGroupView uses to hide the group.
        String header = this.listDataHeader.get(groupPosition);
        if (header != null) {
            List childList = this.listDataChild.get(header);
            if (childList != null)
                return childList.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Unlike getChildrenCount there are no null checks here: the header must have a list in
        // the map and childPosititon must lie inside it, otherwise the lookup throws.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever update reorders the data; hasStableIds
        // reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String header = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params declared on the header layout's root
            // are not applied.
            convertView = infalInflater.inflate(R.layout.parent_drawer_layout, null);
        }
        TextView name = convertView.findViewById(R.id.nav_name);
        ImageView arrow = convertView.findViewById(R.id.nav_arrow);
        TextView count = convertView.findViewById(R.id.nav_count);
        ImageView icon = convertView.findViewById(R.id.nav_icon);

        // Header text picks the icon case-insensitively; only these three labels set one.
        if ("My Inbox".equalsIgnoreCase(header)) {
            icon.setImageResource(R.drawable.ic_home);
        } else if ("Teams".equalsIgnoreCase(header)) {
            icon.setImageResource(R.drawable.ic_team);
        } else if ("Teammates".equalsIgnoreCase(header)) {
            icon.setImageResource(R.drawable.ic_team_mates);
        }

        if (isExpanded) {
            arrow.setImageResource(R.drawable.ic_arrow_up);
        } else {
            arrow.setImageResource(R.drawable.ic_arrow_down);
        }

        name.setText(header);
        // Empty groups stay in the adapter but their row is set to GONE, so they take no space;
        // for example, a Teams header whose list is empty disappears from the drawer.
        if (getChildrenCount(groupPosition) > 0) {
            convertView.setVisibility(View.VISIBLE);
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The chat manager's current filter object is compared by identity with the recycled row's
        // tag. A row is inflated afresh unless they are the same object, and all binding and
        // listener setup below happen only in that branch.
        CFFilterData filterData = CFChatManager.getInstance().getFilterData();
        if (convertView == null || convertView.getTag() != filterData) {
            convertView = infalInflater.inflate(R.layout.child_drawer_layout, parent, false);
            final ChildViewHolder viewHolder = new ChildViewHolder();
            viewHolder.llChild = convertView.findViewById(R.id.ll_child);
            viewHolder.tvChildName = convertView.findViewById(R.id.tv_child_name);
            viewHolder.tvChildCount = convertView.findViewById(R.id.tv_child_count);
            viewHolder.rlTeammate = convertView.findViewById(R.id.rl_teammate_profile);
            viewHolder.civTeammate = convertView.findViewById(R.id.circler_iv_layout);
            viewHolder.civAvailability = convertView.findViewById(R.id.profile_availability);
            viewHolder.tvEmoji = convertView.findViewById(R.id.tv_emoji);

            convertView.setTag(viewHolder);

            // The listener reads the child at tap time through the captured group and child
            // positions, so it acts on whatever item sits at those positions then.
            viewHolder.llChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Label passed to applyFilter when an inbox entry matches none of the named
                    // filters below.
                    String filterData = "All";
                    if (getChild(groupPosition, childPosition) instanceof CFMyInbox) {
                        CFMyInbox child = ((CFMyInbox) getChild(groupPosition, childPosition));
                        // Each inbox filter sets one criterion and clears the others, so only one
                        // is active at a time. For example, tapping 'Unassigned' sets unassigned
                        // true, mentioned false, teammate '' and then team id '', and finally
                        // calls applyFilter('Unassigned').
                        if ("Mentioned".equalsIgnoreCase(child.getName())) {
                            CFChatManager.getInstance().setMentioned(true);
                            CFChatManager.getInstance().setUnAssigned(false);
                            CFChatManager.getInstance().setAssignedTeamMate("");
                            filterData = "Mentioned";
                        } else if ("Unassigned".equalsIgnoreCase(child.getName())) {
                            CFChatManager.getInstance().setUnAssigned(true);
                            CFChatManager.getInstance().setMentioned(false);
                            CFChatManager.getInstance().setAssignedTeamMate("");
                            filterData = "Unassigned";
                        } else if ("Assigned to me".equalsIgnoreCase(child.getName())) {
                            // 'me' marks the current user as the assigned teammate, whereas a
                            // teammate row stores that person's id as text.
                            CFChatManager.getInstance().setAssignedTeamMate("me");
                            CFChatManager.getInstance().setUnAssigned(false);
                            CFChatManager.getInstance().setMentioned(false);
                            filterData = "Assigned to me";
                        } else {
                            CFChatManager.getInstance().setAssignedTeamMate("");
                            CFChatManager.getInstance().setUnAssigned(false);
                            CFChatManager.getInstance().setMentioned(false);
                        }
                        // Team id is cleared after every inbox choice, so an earlier team filter
                        // never survives switching to an inbox filter.
                        CFChatManager.getInstance().setTeamId("");
                        ((CFHomeActivity) mContext).applyFilter(filterData);

                    } else if (getChild(groupPosition, childPosition) instanceof CFChatMessageUser) {
                        CFChatMessageUser child = ((CFChatMessageUser) getChild(groupPosition, childPosition));
                        // A teammate tap filters by that person's id as text and clears the team
                        // and flag filters; the label passed on is the full name.
                        CFChatManager.getInstance().setAssignedTeamMate(child.getId() + "");
                        CFChatManager.getInstance().setTeamId("");
                        CFChatManager.getInstance().setUnAssigned(false);
                        CFChatManager.getInstance().setMentioned(false);
                        ((CFHomeActivity) mContext).applyFilter(child.getFullName());

                    } else if (getChild(groupPosition, childPosition) instanceof CFTeamDetails) {
                        CFTeamDetails child = ((CFTeamDetails) getChild(groupPosition, childPosition));
                        CFChatManager.getInstance().setAssignedTeamMate("");
                        // A team tap is the mirror case: team id set, teammate cleared, label
                        // taken from the team name.
                        CFChatManager.getInstance().setTeamId(child.getId() + "");
                        CFChatManager.getInstance().setUnAssigned(false);
                        CFChatManager.getInstance().setMentioned(false);
                        ((CFHomeActivity) mContext).applyFilter(child.getTeamName());
                    }
                }
            });
            // Binding mirrors the click branches. Inbox rows hide the avatar and emoji, teammate
            // rows show the avatar with an availability dot, and team rows show the emoji.
            if (getChild(groupPosition, childPosition) instanceof CFMyInbox) {
                final CFMyInbox child = ((CFMyInbox) getChild(groupPosition, childPosition));
                viewHolder.tvChildName.setText(child.getName());
                viewHolder.rlTeammate.setVisibility(View.GONE);
                viewHolder.tvEmoji.setVisibility(View.GONE);
                viewHolder.tvChildCount.setText(String.valueOf(child.getCount()));

            } else if (getChild(groupPosition, childPosition) instanceof CFChatMessageUser) {
                final CFChatMessageUser child = ((CFChatMessageUser) getChild(groupPosition, childPosition));
                viewHolder.tvChildName.setText(child.getFullName());
                viewHolder.rlTeammate.setVisibility(View.VISIBLE);
                viewHolder.tvEmoji.setVisibility(View.GONE);
                viewHolder.civTeammate.setView(child.getAvatarUrl(), child.getAvatarLetter(), child.getAvatarBackground());
                viewHolder.tvChildCount.setText(String.valueOf(child.getCount()));
                // Status maps to a dot background case-insensitively; any other status, or null,
                // leaves the background from the layout.
                if ("offline".equalsIgnoreCase(child.getAvailabilityStatus())) {
                    viewHolder.civAvailability.setBackgroundResource(R.drawable.circle_away_background);
                } else if ("inactive".equalsIgnoreCase(child.getAvailabilityStatus())) {
                    viewHolder.civAvailability.setBackgroundResource(R.drawable.circle_offline_background);
                } else if ("online".equalsIgnoreCase(child.getAvailabilityStatus())) {
                    viewHolder.civAvailability.setBackgroundResource(R.drawable.circle_availability_background);
                }

            } else if (getChild(groupPosition, childPosition) instanceof CFTeamDetails) {
                final CFTeamDetails child = ((CFTeamDetails) getChild(groupPosition, childPosition));
                viewHolder.tvChildName.setText(child.getTeamName());
                viewHolder.tvEmoji.setVisibility(View.VISIBLE);
                viewHolder.rlTeammate.setVisibility(View.GONE);
                viewHolder.tvEmoji.setText(child.getTeamEmoji());
                viewHolder.tvChildCount.setText(String.valueOf(child.getCount()));
            }

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list itself; taps are handled by the llChild
        // listener set up in getChildView.
        return false;
    }

    /**
     * Holds a child row's views so binding and the click listener reach them without further
     * lookups; it is stored as the row's tag.
     */
    private class ChildViewHolder {
        private LinearLayout llChild;
        private TextView tvChildName;
        private TextView tvChildCount;
        private RelativeLayout rlTeammate;
        private CFCirclerImageViewLayout civTeammate;
        private TextView tvEmoji;
        CircleImageView civAvailability;
    }
}
