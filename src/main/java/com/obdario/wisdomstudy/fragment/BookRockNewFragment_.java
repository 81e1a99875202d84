/*
 * Subclass of BookRockNewFragment that supplies its view, binds every view field by id, and routes
 * taps to the parent's handlers. In onCreate it briefly installs its own OnViewChangedNotifier, so
 * init_ registers this fragment on it and calls afterInject before the parent's onCreate runs.
 * onCreateView keeps the parent's view or inflates fragment_bookrack_new. onViewCreated then fires
 * the notifier, and onViewChanged looks up each field through internalFindViewById, attaches
 * listeners and ends with afterViews. onDestroyView clears the same fields, so code running after
 * the view is gone sees null.
 */
package com.obdario.wisdomstudy.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.SwipeRefreshLayoutForVP;
import com.obdario.wisdomstudy.view.loopview.view.LoopRotarySwitchView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookRockNewFragment_
  extends BookRockNewFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Root view returned by onCreateView and the only view internalFindViewById searches. It is null
   * before onCreateView and after onDestroyView.
   */
  private View contentView_;
  /**
   * Per-instance notifier that holds this fragment as its listener after init_ and is fired in
   * each onViewCreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier hands back the notifier installed before, so the static registration in
    // init_ lands on this instance's notifier. The old one is restored after super.onCreate, so
    // the swap covers only this setup.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so afterInject has already happened when the parent's onCreate
    // body executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null rather than throwing when no view exists yet. Each lookup in onViewChanged then
    // yields null, and the null checks there skip that listener. The unchecked cast means a wrong
    // widget type shows up only as a ClassCastException at the caller's cast.
    return (contentView_ == null)?null:(T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A non-null view from the parent wins; the layout is inflated only when the parent returns
    // null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      contentView_ = inflater.inflate(R.layout.fragment_bookrack_new, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing every bound reference lets the old view hierarchy be released while the fragment
    // instance lives on. A later onCreateView and onViewCreated pass binds the fields again.
    contentView_ = null;
    public_bg = null;
    backImageView = null;
    leftTextView = null;
    titleTextView = null;
    rightImageView1 = null;
    rightImageView2 = null;
    rightTextView = null;
    rb_store = null;
    rb_book = null;
    viewPager = null;
    rg = null;
    bookstoreTag = null;
    bookstorePic = null;
    bookStoreName = null;
    bookStoreInfo = null;
    bookStoreAddress = null;
    nearby = null;
    distance = null;
    bookstoreImage = null;
    eliteRv = null;
    readerRv = null;
    view = null;
    book1 = null;
    book2 = null;
    book3 = null;
    bookInfo = null;
    bookPublisher = null;
    bookname = null;
    swipeRefreshLayout = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers on whatever notifier is currently installed, which onCreate has just set to
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    afterInject();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The parent's onViewCreated runs before any field is bound, so it cannot rely on these
    // fields.
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged(this) with contentView_ already set, which is why the lookups below
    // find views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast must match the widget type in fragment_bookrack_new. An id absent from the layout
    // leaves its field null.
    public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
    backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
    leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
    titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
    rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
    rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
    rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
    rb_store = ((RadioButton) hasViews.internalFindViewById(R.id.rb_hot_store));
    rb_book = ((RadioButton) hasViews.internalFindViewById(R.id.rb_hot_book));
    viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.hot_viewpager));
    rg = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_hot));
    bookstoreTag = ((RecyclerView) hasViews.internalFindViewById(R.id.tag_grid_bookstore));
    bookstorePic = ((RecyclerView) hasViews.internalFindViewById(R.id.image_grid_bookstore));
    bookStoreName = ((TextView) hasViews.internalFindViewById(R.id.name_bookstore));
    bookStoreInfo = ((TextView) hasViews.internalFindViewById(R.id.intro_bookstore));
    bookStoreAddress = ((TextView) hasViews.internalFindViewById(R.id.address_bookstore));
    nearby = ((TextView) hasViews.internalFindViewById(R.id.count_nearby_bookstore));
    distance = ((TextView) hasViews.internalFindViewById(R.id.distance_bookstore));
    bookstoreImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.bookstore_pic));
    eliteRv = ((RecyclerView) hasViews.internalFindViewById(R.id.elite_recycleview));
    readerRv = ((RecyclerView) hasViews.internalFindViewById(R.id.reader_recycleview));
    view = ((LoopRotarySwitchView) hasViews.internalFindViewById(R.id.item_picker));
    book1 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.book_one));
    book2 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.book_two));
    book3 = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.book_three));
    bookInfo = ((TextView) hasViews.internalFindViewById(R.id.book_info_loop));
    bookPublisher = ((TextView) hasViews.internalFindViewById(R.id.book_publisher_loop));
    bookname = ((TextView) hasViews.internalFindViewById(R.id.book_name_loop));
    swipeRefreshLayout = ((SwipeRefreshLayoutForVP) hasViews.internalFindViewById(R.id.fragment_bookrack_swiperefreshlayout));
    {
      // These views are needed only for click wiring, so they are locals rather than fields and
      // are not cleared in onDestroyView.
      View moreNearBookstoreView = hasViews.internalFindViewById(R.id.more_near_bookstore);
      View locationView = hasViews.internalFindViewById(R.id.location_ll);
      View moreTopView = hasViews.internalFindViewById(R.id.more_top);
      View moreEliteView = hasViews.internalFindViewById(R.id.more_elite);
      View moreLeaderView = hasViews.internalFindViewById(R.id.more_leader);
      View bookstoreLayoutView = hasViews.internalFindViewById(R.id.bookstore_rl);
      View searchBookStoreView = hasViews.internalFindViewById(R.id.search_book_store);
      View myBorrowView = hasViews.internalFindViewById(R.id.my_borrow);
      // Header views route to publicOnClick; the feature views further down route to onClick.
      if (backImageView!= null) {
        backImageView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            // Here view is the listener's parameter, the tapped widget. It shadows the fragment
            // field of the same name that holds the LoopRotarySwitchView.
            BookRockNewFragment_.this.publicOnClick(view);
          }
         }
        );
      }
      if (leftTextView!= null) {
        leftTextView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.publicOnClick(view);
          }
         }
        );
      }
      if (rightImageView1!= null) {
        rightImageView1.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.publicOnClick(view);
          }
         }
        );
        // A View keeps a single OnClickListener, so this registration replaces the one just set:
        // taps on rightImageView1 reach onClick, not publicOnClick.
        rightImageView1.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      if (rightImageView2!= null) {
        rightImageView2.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.publicOnClick(view);
          }
         }
        );
      }
      if (rightTextView!= null) {
        rightTextView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.publicOnClick(view);
          }
         }
        );
      }
      if (moreNearBookstoreView!= null) {
        moreNearBookstoreView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      if (locationView!= null) {
        locationView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      // nearby is both a bound field and a click target. onClick gets the tapped view, so it can
      // tell this view apart from the others by its id.
      if (nearby!= null) {
        nearby.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      if (moreTopView!= null) {
        moreTopView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      if (moreEliteView!= null) {
        moreEliteView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      if (moreLeaderView!= null) {
        moreLeaderView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      if (bookstoreLayoutView!= null) {
        bookstoreLayoutView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      if (searchBookStoreView!= null) {
        searchBookStoreView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
      if (myBorrowView!= null) {
        myBorrowView.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            BookRockNewFragment_.this.onClick(view);
          }
         }
        );
      }
    }
    // Called last, so afterViews sees every field bound and every listener attached.
    afterViews();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, BookRockNewFragment>
  {


    @Override
    public BookRockNewFragment build() {
      // The builder always returns this subclass, typed as the parent, so fragments made through
      // builder() get the binding above.
      BookRockNewFragment_ fragment_ = new BookRockNewFragment_();
      // args holds the extras set on the builder; they become this fragment's arguments bundle.
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
