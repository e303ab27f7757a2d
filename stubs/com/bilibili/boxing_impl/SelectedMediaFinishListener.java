// Stand-in for the app's modified Boxing UI (not served) SelectedMediaFinishListener; its one caller passes null.
package com.bilibili.boxing_impl;

public interface SelectedMediaFinishListener {
}
