/*
 * Callback through which a header presenter passes the bean it loaded to its header.
 */
package com.aldatro.bus.sns.presenter;

import com.evvenix.bean.BaseBean;

/**
 * A header told of the data its presenter loaded.
 */
public interface HeaderLifecycleListener {
    void bindData(BaseBean item);
}
