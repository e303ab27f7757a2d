/*
 * Sticky EventBus event telling CaseFragment to reload its list.
 */
package cn.taldanor.cases.business.caselist;

public final class CaseRefreshEvent {

    private boolean refresh;

    public boolean getRefresh() {
        return refresh;
    }
}
