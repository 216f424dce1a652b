/*
 * Carries three independent boolean flags about a message update: load-more, local source and
 * messages-API source. Any combination can be built, because the constructor checks none of them.
 */
package com.teltetec.android.events;

public class CFMessagesDBEvent {
    private boolean isLoadmore;
    private boolean isFromLocal;
    private boolean isFromMessagesApi;

    /**
     * Arguments are positional booleans, so passing them in the wrong order compiles but silently
     * swaps their meaning.
     */
    public CFMessagesDBEvent(boolean isLoadmore, boolean isFromLocal, boolean isFromMessagesApi) {
        this.isLoadmore = isLoadmore;
        this.isFromLocal = isFromLocal;
        this.isFromMessagesApi = isFromMessagesApi;
    }

    public boolean isLoadmore() {
        return isLoadmore;
    }

    public void setLoadmore(boolean loadmore) {
        isLoadmore = loadmore;
    }

    public boolean isFromLocal() {
        return isFromLocal;
    }

    public void setFromLocal(boolean fromLocal) {
        isFromLocal = fromLocal;
    }

    public boolean isFromMessagesApi() {
        return isFromMessagesApi;
    }

    public void setFromMessagesApi(boolean fromMessagesApi) {
        isFromMessagesApi = fromMessagesApi;
    }
}
