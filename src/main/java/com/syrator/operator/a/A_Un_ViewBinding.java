/*
 * Attaches a debouncing click listener to the view `a_un_go_login` and forwards its clicks to
 * `onLoginAgain` on the target; no target field is assigned. `unbind()` detaches that listener and
 * clears `target`, so a second call throws.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.operator.R;

public class A_Un_ViewBinding<T extends A_Un> implements Unbinder {
  protected T target;

  private View goLoginView;

  @UiThread
  public A_Un_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description lists only the method, because no field of the target holds this view.
    view = Utils.findRequiredView(source, R.id.a_un_go_login, "method 'onLoginAgain'");
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field directly. Since `target` is nulled at the end, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    goLoginView.setOnClickListener(null);
    goLoginView = null;

    this.target = null;
  }
}
