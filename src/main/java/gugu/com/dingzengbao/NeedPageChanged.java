package gugu.com.dingzengbao;

/**
 * Told by ContentFragment.PageChangedManager which bottom tab to show.
 */
public interface NeedPageChanged {
    void pageChanged(int page);
}
