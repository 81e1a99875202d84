/*
 * Subclass of DiscoverActivityFragment that supplies its content view, looks up its views by id
 * and wires their click handlers. onCreate installs this fragment's own OnViewChangedNotifier
 * while init_ registers the fragment with it and calls afterInject. onCreateView keeps the root in
 * contentView_, and onViewCreated then has the notifier call onViewChanged, which fills each view
 * field through internalFindViewById before calling afterViews. onDestroyView drops the root and
 * every bound view, and the nested builder creates instances with their arguments attached.
 */
package com.obdario.wisdomstudy.fragment.bookcircle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoverActivityFragment_
  extends DiscoverActivityFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Root view returned by onCreateView. It is null before creation and after onDestroyView, and in
   * both cases internalFindViewById returns null.
   */
  private View contentView_;
  /**
   * Owned by this instance. Listeners registered during init_ are collected here because onCreate
   * makes it the current notifier first.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this notifier the static current one and returns the old one.
    // Restoring the old one at the end keeps other fragments created afterwards from registering
    // into this fragment's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // With no root there is nothing to search, so every lookup yields null and the null checks in
    // onViewChanged skip wiring the listeners.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent may build its own view. Only when it returns null is the layout inflated, with
    // attachToRoot false because the framework attaches the returned view to container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_bsbr_activity, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared after super.onDestroyView so the parent can still reach the views while it tears
    // down.
    contentView_ = null;
    public_bg = null;
    backImageView = null;
    leftTextView = null;
    titleTextView = null;
    rightImageView1 = null;
    rightImageView2 = null;
    rightTextView = null;
    pic = null;
    status = null;
    name = null;
    time = null;
    brname = null;
    loc = null;
    price = null;
    count_people = null;
    commentcount = null;
    collectcount = null;
    bom_view = null;
    lineline = null;
    bom_line_view = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current at this moment. That is this fragment's own
    // notifier only because onCreate swapped it in beforehand.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    afterInject();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the parent's onViewCreated and makes the notifier call onViewChanged with this
    // fragment as the HasViews source.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field is resolved against contentView_, and an id missing from the layout leaves its
    // field null. The cast succeeds on null.
    public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
    backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
    leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
    titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
    rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
    rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
    rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
    pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_activity_pic));
    status = ((ImageView) hasViews.internalFindViewById(R.id.fragment_activity_status));
    name = ((TextView) hasViews.internalFindViewById(R.id.fragment_activity_name));
    time = ((TextView) hasViews.internalFindViewById(R.id.fragment_activity_time));
    brname = ((TextView) hasViews.internalFindViewById(R.id.fragment_activity_brname));
    loc = ((TextView) hasViews.internalFindViewById(R.id.fragment_activity_loc));
    price = ((TextView) hasViews.internalFindViewById(R.id.fragment_activity_price));
    count_people = ((TextView) hasViews.internalFindViewById(R.id.fragment_activity_count_people));
    commentcount = ((TextView) hasViews.internalFindViewById(R.id.fragment_activity_commentcount));
    collectcount = ((TextView) hasViews.internalFindViewById(R.id.fragment_activity_collectcount));
    bom_view = ((LinearLayout) hasViews.internalFindViewById(R.id.bom_view));
    lineline = hasViews.internalFindViewById(R.id.lineline);
    bom_line_view = hasViews.internalFindViewById(R.id.bom_line_view);
    View view_fragment_activity_rl = hasViews.internalFindViewById(R.id.fragment_activity_rl);
    // A listener is attached only when its view was found. The back, left and right controls all
    // forward the clicked view to publicOnClick, which can then tell them apart by id.
    if (backImageView != null) {
      backImageView.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          DiscoverActivityFragment_.this.publicOnClick(view);
        }

      }
      );
    }
    if (leftTextView != null) {
      leftTextView.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          DiscoverActivityFragment_.this.publicOnClick(view);
        }

      }
      );
    }
    if (rightImageView1 != null) {
      rightImageView1.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          DiscoverActivityFragment_.this.publicOnClick(view);
        }

      }
      );
    }
    if (rightImageView2 != null) {
      rightImageView2.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          DiscoverActivityFragment_.this.publicOnClick(view);
        }

      }
      );
    }
    if (rightTextView != null) {
      rightTextView.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          DiscoverActivityFragment_.this.publicOnClick(view);
        }

      }
      );
    }
    // The row container and collectcount call their handlers without passing the clicked view.
    if (view_fragment_activity_rl != null) {
      view_fragment_activity_rl.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          DiscoverActivityFragment_.this.activityDetailAction();
        }

      }
      );
    }
    if (collectcount != null) {
      collectcount.setOnClickListener(new OnClickListener() {


        @Override
        public void onClick(View view) {
          DiscoverActivityFragment_.this.activityCollectAction();
        }

      }
      );
    }
    // Called last, so afterViews sees every field assigned and every listener attached.
    afterViews();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder <FragmentBuilder_, DiscoverActivityFragment>
  {


    @Override
    public DiscoverActivityFragment build() {
      DiscoverActivityFragment_ fragment_ = new DiscoverActivityFragment_();
      // Attaches the arguments gathered by the builder and returns the subclass, so the view
      // binding above applies to the new instance.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
