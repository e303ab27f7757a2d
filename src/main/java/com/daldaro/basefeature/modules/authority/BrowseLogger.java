package com.daldaro.basefeature.modules.authority;

import com.daldaro.basefeature.common.entity.BrowseLog;

/**
 * Receives the browse record of each page that BaseActivity closes.
 */
public interface BrowseLogger {
    void onBrowse(BrowseLog browseLog);
}
