/*
 * Subclass of BookShelfFragment that provides the fragment_bookshelf view, fills its view fields
 * and forwards taps. onCreate swaps in its own notifier around init_, which registers this
 * instance and calls afterInject ahead of the parent's onCreate. After onViewCreated, the notifier
 * calls onViewChanged. That method resolves each id against contentView_, installs listeners on
 * the header and the four entry views, and ends with afterViews. onDestroyView nulls those fields
 * again, which is what the parent's setdata tests before filling its lists.
 */
package com.obdario.wisdomstudy.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookShelfFragment_
  extends BookShelfFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Set in onCreateView and cleared in onDestroyView. internalFindViewById searches only this
   * view.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back after super.onCreate, so the swap lasts only for this
    // instance's init_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView, this yields null for every id.
    return (contentView_ == null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view, if any, takes precedence over inflating fragment_bookshelf.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_bookshelf, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this, the parent's setdata sees null recycler views and returns without doing
    // anything.
    contentView_ = null;
    public_bg = null;
    backImageView = null;
    leftTextView = null;
    titleTextView = null;
    rightImageView1 = null;
    rightImageView2 = null;
    rightTextView = null;
    nearby_tv = null;
    my_tv = null;
    hotrecyclerView = null;
    specialrecyclerView = null;
    eliterecyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Lands on onViewChangedNotifier_ because onCreate installed it just before this call.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    afterInject();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding happens here, after the parent's onViewCreated, with contentView_ already available.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A view id missing from fragment_bookshelf leaves its field null, and the checks below then
    // skip that listener.
    public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
    backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
    leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
    titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
    rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
    rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
    rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
    nearby_tv = ((TextView) hasViews.internalFindViewById(R.id.fragment_bookshelf_nearby));
    my_tv = ((TextView) hasViews.internalFindViewById(R.id.fragment_bookshelf_my));
    hotrecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.fragment_bookshelf_hot_rv));
    specialrecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.fragment_bookshelf_special_rv));
    eliterecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.fragment_bookshelf_elite_rv));
    {
      // Needed only for their listeners, so they stay local and are not cleared in onDestroyView.
      View allHotView = hasViews.internalFindViewById(R.id.fragment_bookshelf_all_hot);
      View allEliteView = hasViews.internalFindViewById(R.id.fragment_bookshelf_all_elite);
      if (backImageView!= null) {
        backImageView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.publicOnClick(view);
          }
         }
        );
      }
      if (leftTextView!= null) {
        leftTextView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.publicOnClick(view);
          }
         }
        );
      }
      if (rightImageView1!= null) {
        rightImageView1.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.publicOnClick(view);
          }
         }
        );
        // Replaces the listener set just above, since a View holds one OnClickListener. The search
        // icon therefore reaches the public_right_iv1 case in onClick, not publicOnClick.
        rightImageView1.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.onClick(view);
          }
         }
        );
      }
      if (rightImageView2!= null) {
        rightImageView2.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.publicOnClick(view);
          }
         }
        );
      }
      if (rightTextView!= null) {
        rightTextView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.publicOnClick(view);
          }
         }
        );
      }
      // These four views route to the parent's onClick, whose switch has a case for each of their
      // ids.
      if (nearby_tv!= null) {
        nearby_tv.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.onClick(view);
          }
         }
        );
      }
      if (my_tv!= null) {
        my_tv.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.onClick(view);
          }
         }
        );
      }
      if (allHotView!= null) {
        allHotView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.onClick(view);
          }
         }
        );
      }
      if (allEliteView!= null) {
        allEliteView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookShelfFragment_.this.onClick(view);
          }
         }
        );
      }
    }
    // Runs after all bindings and listeners, so whatever afterViews does sees every field bound.
    afterViews();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, BookShelfFragment>
  {


    @Override
    public BookShelfFragment build() {
      // Always the subclass, so fragments made with builder() get this binding. Their arguments
      // come from the builder's args.
      BookShelfFragment_ fragment_ = new BookShelfFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
