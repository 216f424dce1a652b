package com.teltetec.android.retrofit.response;

/**
 * Show-more marker of the profile Details list: the key it sits on and how many keys are hidden.
 */
public class CFProfileExpandable {
    private boolean expanded;
    private String keyName;
    private int count;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
