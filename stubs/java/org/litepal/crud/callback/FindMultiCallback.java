// Stand-in for LitePal (org.litepal): callback of an asynchronous multi-row query.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
