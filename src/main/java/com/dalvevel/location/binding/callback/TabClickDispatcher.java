package com.dalvevel.location.binding.callback;

import android.view.View;

/**
 * Click listener that hands the click on to its binding with a fixed source id, which the binding
 * maps to a tab.
 */
public final class TabClickDispatcher implements View.OnClickListener {
  final TabClickListener mListener;
  final int mSourceId;

  public TabClickDispatcher(TabClickListener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface TabClickListener {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
