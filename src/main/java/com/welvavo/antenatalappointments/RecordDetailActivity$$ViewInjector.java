/*
 * Binds the activity's layout views to its fields and routes their events to its handler methods.
 * inject looks each view up by id in source through the finder, stores it in the matching field
 * and attaches a listener that calls back into target. reset clears the same fields again, and the
 * activity calls it from onDestroy after calling inject from onCreate. Five text fields share one
 * text handler, three buttons each get their own click handler, three panels are bound without
 * listeners, and one view is bound only to onRecord.
 */
package com.welvavo.antenatalappointments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class RecordDetailActivity$$ViewInjector<T extends com.welvavo.antenatalappointments.RecordDetailActivity> implements Injector<T> {
  /**
   * target is final so the anonymous listeners below can keep calling into it after inject
   * returns. view is reused for each lookup, so every listener must be attached before view is
   * reassigned.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The description string says what the view is bound to, here both the discipleTitle field and
    // the afterTextChanged handler.
    view = finder.findRequiredView(source, 2131427452, "field 'discipleTitle' and method 'afterTextChanged'");
    target.discipleTitle = finder.castView(view, 2131427452, "field 'discipleTitle'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427448, "field 'name' and method 'afterTextChanged'");
    target.name = finder.castView(view, 2131427448, "field 'name'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427449, "field 'tel1' and method 'afterTextChanged'");
    target.tel1 = finder.castView(view, 2131427449, "field 'tel1'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427450, "field 'tel2' and method 'afterTextChanged'");
    target.tel2 = finder.castView(view, 2131427450, "field 'tel2'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427451, "field 'email' and method 'afterTextChanged'");
    target.email = finder.castView(view, 2131427451, "field 'email'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, 2131427453, "field 'lastDateBtn' and method 'onSelectLastDateBtn'");
    target.lastDateBtn = finder.castView(view, 2131427453, "field 'lastDateBtn'");
    // doClick is what the debouncing base listener calls in place of onClick; the clicked view is
    // passed on to the handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onSelectLastDateBtn(view);
        }
      });
    view = finder.findRequiredView(source, 2131427455, "field 'nextApptCycle' and method 'onBasisBtnClick'");
    target.nextApptCycle = finder.castView(view, 2131427455, "field 'nextApptCycle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          // onBasisBtnClick takes no argument, so the clicked view is dropped here.
          target.onBasisBtnClick();
        }
      });
    view = finder.findRequiredView(source, 2131427456, "field 'exactDateBtn' and method 'onSelectExactDateBtn'");
    target.exactDateBtn = finder.castView(view, 2131427456, "field 'exactDateBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onSelectExactDateBtn(view);
        }
      });
    // The three panels are only shown or hidden by the activity, so they need no listener.
    target.titlePanel = finder.findRequiredView(source, 2131427415, "field 'titlePanel'");
    target.detailPanel = finder.findRequiredView(source, 2131427416, "field 'detailPanel'");
    target.recordPanel = finder.findRequiredView(source, 2131427417, "field 'recordPanel'");
    // This view has a handler but no field, so it only gets a click listener and reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, 2131427454, "method 'onRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onRecord();
        }
      });
  }

  /**
   * Sets the eleven bound fields back to null. The view bound only to onRecord has no field, so it
   * does not appear here.
   */
  @Override public void reset(T target) {
    target.discipleTitle = null;
    target.name = null;
    target.tel1 = null;
    target.tel2 = null;
    target.email = null;
    target.lastDateBtn = null;
    target.nextApptCycle = null;
    target.exactDateBtn = null;
    target.titlePanel = null;
    target.detailPanel = null;
    target.recordPanel = null;
  }
}
