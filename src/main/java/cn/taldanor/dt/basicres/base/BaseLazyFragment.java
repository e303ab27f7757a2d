/*
 * Lets a fragment load its data when it becomes the visible page. Each user-visible hint goes to
 * dispatchVisibility, which calls loadData whenever viewPrepared is true, or onInvisible when a
 * page that loaded data loses the hint.
 */
package cn.taldanor.dt.basicres.base;

/**
 * 支持懒加载的fragment
 */

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean viewPrepared = false;
    protected boolean dataLoaded = false;

    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    private void dispatchVisibility() {
        if (viewPrepared) {
            if (getUserVisibleHint()) {
                loadData();
                dataLoaded = true;
            } else {
                if (dataLoaded) {
                    onInvisible();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPrepared = false;
        // Resets both flags so a recreated view loads again.
        dataLoaded = false;
    }

    protected void onInvisible() {

    }

}
