package com.teltetec.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetec.android.R;
import com.teltetec.android.adapters.CFProjectListAdapter;
import com.teltetec.android.events.CFCheckOnlineEvent;
import com.teltetec.android.helper.CFProjectManager;
import com.teltetec.android.retrofit.response.CFProject;
import com.teltetec.android.utils.CFTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the agent's projects, the selected one highlighted, and switches to the project tapped.
 * The list is the one the project manager holds (the home screen loads it); opening this screen
 * fetches nothing, so it never reselects the server's default project.
 */
public class CFProjectActivity extends CFBaseActivity {

    private RecyclerView rvProjects;
    private TextView tvNoProjects;
    private CFProjectListAdapter adapter;
    private CFTextView tvInternetConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfproject);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Switch project");
        ((ImageView) findViewById(R.id.back_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvInternetConnection = findViewById(R.id.tv_no_internet);
        tvNoProjects = findViewById(R.id.tv_no_projects);
        rvProjects = findViewById(R.id.rv_projects);
        rvProjects.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CFProjectListAdapter(this, CFProjectManager.getInstance().getProjects());
        rvProjects.setAdapter(adapter);
        showProjects(CFProjectManager.getInstance().getProjects());
    }

    private void showProjects(List<CFProject> projects) {
        adapter.updateAdapter(projects);
        tvNoProjects.setVisibility(projects == null || projects.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by CFProjectListAdapter for a project other than the selected one. The project is
     * stored as the default and then selected, which reloads permissions and the home screen's
     * conversations.
     */
    public void onClickCalled(CFProject project) {
        CFProjectManager.getInstance().setDefaultProject(project, false);
        Intent intent = new Intent(this, CFHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkInternetEvent(final CFCheckOnlineEvent checkOnlineEvent) {
        tvInternetConnection.isShowTextview(checkOnlineEvent.getStatus());
    }
}
