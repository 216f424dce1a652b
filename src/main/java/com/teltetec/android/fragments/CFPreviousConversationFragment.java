/*
 * Shows the previous conversations held in profile data that the host activity pushes in.
 * onCreateView casts the host to CFProfilePropertiesActivity and registers a refresh listener on
 * it, so the host must be that activity or the cast throws. A refresh with a non-empty list shows
 * the list, either refilling the existing adapter or creating a new one. A null or empty list
 * swaps in an empty-state icon and message.
 */
package com.teltetec.android.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.teltetec.android.R;
import com.teltetec.android.activities.CFProfilePropertiesActivity;
import com.teltetec.android.adapters.CFPreviousConversationAdapter;
import com.teltetec.android.retrofit.response.CFConversations;
import com.teltetec.android.retrofit.response.CFProfileData;

import java.util.List;

public class CFPreviousConversationFragment extends CFBaseFragment {

private RecyclerView mRecyclerView;
    /**
     * Kept on the fragment, so it outlives a rebuilt view and is attached to the new RecyclerView
     * in onCreateView.
     */
    private CFPreviousConversationAdapter mAdapter;
    private Context mContext;
    private Resources resources;
    private LinearLayout llEmptyView;
    private ImageView ivEmptyView;
    private TextView tvEmptyView;
    public CFPreviousConversationFragment() {
        // Required empty public constructor
    }

    public static CFPreviousConversationFragment newInstance() {
        return new CFPreviousConversationFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_previous_conversation, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.cf_open_messages);
        llEmptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_view);
        ivEmptyView = (ImageView) rootView.findViewById(R.id.iv_empty_view);
        tvEmptyView = (TextView) rootView.findViewById(R.id.tv_empty_view);
        mContext=getActivity();
        // Resources are fetched again when the empty view is shown.
        resources=getActivity().getResources();

        configureRecyclerView();
        // Reattaches an adapter left from an earlier view of this instance. On the first pass it
        // is null until the first refresh arrives.
        if (mAdapter != null)
            mRecyclerView.setAdapter(mAdapter);
        ((CFProfilePropertiesActivity) getActivity()).setFragmentRefreshListener(new CFProfilePropertiesActivity.PreviousConversationFragmentListener() {
            @Override
            public void onRefresh(CFProfileData profileData) {
                // Treats null data, a null list and a list of size 0 alike as empty.
                if (profileData != null && profileData.getPreviousConversations() != null && profileData.getPreviousConversations().size() > 0) {
                    isShowOrHideEmptyMessages(false);
                    if (mAdapter != null) {
                        updateAdapter(profileData.getPreviousConversations());

                    } else
                    setConversationAdapter(profileData.getPreviousConversations());

                } else
                    isShowOrHideEmptyMessages(true);

            }
        });


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void configureRecyclerView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Change animations are turned off, so updated rows are redrawn in place without a
        // cross-fade.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    private void setConversationAdapter(List<CFConversations> conversationsList) {
        // An empty input creates no adapter.
        if (conversationsList == null || conversationsList.size() == 0)
            return;
        mAdapter = new CFPreviousConversationAdapter(mContext, conversationsList);
        mRecyclerView.setAdapter(mAdapter);
        // A new list always starts scrolled to the top.
        mRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    private void updateAdapter(List<CFConversations> conversationsList) {
        // Replaces the contents of the adapter's own list in place instead of handing it the new
        // list object, then redraws every row.
        if (mAdapter != null && mAdapter.conversationsList !=null && conversationsList !=null) {
            mAdapter.conversationsList.clear();
            mAdapter.conversationsList.addAll(conversationsList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void isShowOrHideEmptyMessages(boolean isShowEmpty) {
        if(isShowEmpty){
            // Without an attached activity nothing changes, since the drawable and the text need a
            // context.
            if(getActivity() != null){
                resources=getActivity().getResources();
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.chat);
                String emptyMessage=resources.getString(R.string.no_previous_conversations);
                ivEmptyView.setImageDrawable(drawable);
                tvEmptyView.setText(emptyMessage);
                llEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }

    }



}
