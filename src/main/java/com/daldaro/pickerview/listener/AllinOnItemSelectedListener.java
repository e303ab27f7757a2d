/*
 * Callback reporting a selection as an int index.
 */
package com.daldaro.pickerview.listener;

public interface AllinOnItemSelectedListener {
    void onItemSelected(int index);
}
