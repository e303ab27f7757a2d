package com.daldaro.basefeature.common.base.fragments;

import android.support.v4.app.Fragment;

/**
 * Base of BaseFragment; the state itself is saved and restored by BaseFragment.
 */
public abstract class StatedFragment extends Fragment {
}
