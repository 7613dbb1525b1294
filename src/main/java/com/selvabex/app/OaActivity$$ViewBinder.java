/*
 * Connects OaActivity's layout to its fields and tap handlers. bind looks up three required views
 * and stores them in the activity's package-visible fields. It then looks up each tappable item by
 * id and attaches a listener that forwards the tap to one no-argument method on the activity. The
 * superclass binder runs first in both bind and unbind. unbind clears only the three view fields.
 * Each lookup passes a description naming the field or method, and the finder puts it in its error
 * when an id is absent.
 */
package com.selvabex.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.BaseActivity$$ViewBinder;
import com.selvabex.paoxiaobenbu.R;

/**
 * Generic in T so subclasses of OaActivity can reuse it. The fields and handlers it touches are
 * assigned and called directly, so they must stay non-private in OaActivity.
 */
public class OaActivity$$ViewBinder<T extends OaActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every id looked up here must exist in the view hierarchy the finder searches from source. If
   * one is absent, findRequiredView throws and binding stops at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings first, so BaseActivity's own fields are set before this class adds its own.
    super.bind(finder, target, source);

    // One local is reused for every tappable item; only the listener attached to each view
    // remains, and no field keeps the view itself.
    View view;
    // castView checks the found view against the field's declared type: TextView for text_tag and
    // LinearLayout for the two layouts. A layout whose view type does not match fails here rather
    // than at first use.
    target.text_tag = finder.castView((View) finder.findRequiredView(source, R.id.gridView5_text, "field 'text_tag'"), R.id.gridView5_text, "field 'text_tag'");
    target.one_layout = finder.castView((View) finder.findRequiredView(source, R.id.oa_boss_layout_one, "field 'one_layout'"), R.id.oa_boss_layout_one, "field 'one_layout'");
    target.two_layout = finder.castView((View) finder.findRequiredView(source, R.id.oa_boss_layout_two, "field 'two_layout'"), R.id.oa_boss_layout_two, "field 'two_layout'");
    // From here on each id gets a listener instead of a field. The description names the method,
    // so a missing id reports which handler lost its view.
    view = (View) finder.findRequiredView(source, R.id.oa_one, "method 'setOne'");
    // DebouncingOnClickListener lets a first tap through and ignores further taps until the main
    // thread's next pass. A fast double tap therefore does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // p0 is the tapped view and is ignored; since handlers take no arguments, each id must map
      // to its own method.
      @Override public void doClick(View p0) {
        target.setOne();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_two, "method 'setTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTwo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_three, "method 'setThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setThree();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_four, "method 'setFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFour();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_five, "method 'setFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFive();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_six, "method 'setSix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSix();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_seven, "method 'setSeven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSeven();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_eight, "method 'setEight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setEight();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_nine, "method 'setNine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNine();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_ten, "method 'setTen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_eleven, "method 'setEleven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setEleven();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_twelve, "method 'setTwelve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTwelve();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_thirteen, "method 'setThirteen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setThirteen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_fourteen, "method 'setFourteen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFourteen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_fifteen, "method 'setFifteen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFifteen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_sixteen, "method 'setSixteen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSixteen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_seventeen, "method 'setSeventeen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSeventeen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_eighteen, "method 'setEighteen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setEighteen();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_thirteen_one, "method 'setThirteen_one'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setThirteen_one();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_nineteen, "method 'setNineteen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNineteen();
      }
    });
    // The handler name is lower case after "set" (settwenty), and the same holds for settwentyfour
    // below. Renaming either on the activity needs the same change here, because the call is a
    // direct method reference.
    view = (View) finder.findRequiredView(source, R.id.oa_twenty, "method 'settwenty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settwenty();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_twenty_one, "method 'setTwentyOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTwentyOne();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_twenty_two, "method 'setTwentyTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTwentyTwo();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_twenty_three, "method 'setTwentyThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTwentyThree();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_twenty_four, "method 'settwentyfour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settwentyfour();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_twenty_five, "method 'setTwentyFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTwentyFive();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_twenty_six, "method 'setTwentySix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTwentySix();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.oa_twenty_seven, "method 'setTwentySeven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTwentySeven();
      }
    });
  }

  /**
   * Undoes the field half of bind: parent unbind first, then the three view fields are set to
   * null. Code that reads them, such as initAdminView, must not run after this.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.text_tag = null;
    target.one_layout = null;
    target.two_layout = null;
  }
}
