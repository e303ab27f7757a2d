package com.daldaro.refreshandload.refresh;

/**
 * The default refresh listener: pull allowed when the content is at its top.
 */
public abstract class DefaultRefreshHandler extends OnRefreshListener {
}
