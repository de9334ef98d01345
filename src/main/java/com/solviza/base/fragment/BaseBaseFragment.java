package com.solviza.base.fragment;

import android.support.v4.app.Fragment;

/**
 * 最底层的Fragment
 */
public abstract class BaseBaseFragment extends Fragment {
}
