/*
 * Subclass of BorrowedFragment that supplies its view plumbing: it inflates the borrowed-list
 * layout when the parent returns no view, looks up each widget by id into the parent's fields,
 * attaches click handlers, and clears those fields when the view is torn down. The calls run in a
 * fixed order. onCreate installs this instance's notifier so that init_ registers the fragment as
 * its listener and runs afterInject. onCreateView stores the root view, and onViewCreated fires
 * the notifier, which runs onViewChanged to bind the widgets and finally afterViews.
 * FragmentBuilder_ creates instances that carry the builder's arguments.
 */
package com.obdario.wisdomstudy.fragment.borrow;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

public final class BorrowedFragment_
    extends BorrowedFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; the listener registered during onCreate is told when
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; it is null before the view exists and after
     * onDestroyView, and internalFindViewById returns null in those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the current static notifier, so the registration made inside init_
        // lands on onViewChangedNotifier_; the previous notifier is put back after super.onCreate
        // so the swap covers only this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a root view there is nothing to search, so every lookup yields null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // The parent may build its own view; only when it returns null is fragment_myborrowed
        // inflated, with attachToRoot false because the framework attaches the returned view to
        // the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_myborrowed, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every bound widget is set to null after the parent's teardown, so the fragment holds no
        // reference to the destroyed view hierarchy until onViewChanged binds a new one.
        super.onDestroyView();
        contentView_ = null;
        public_bg = null;
        backImageView = null;
        leftTextView = null;
        titleTextView = null;
        rightImageView1 = null;
        rightImageView2 = null;
        rightTextView = null;
        swipeRefreshLayout = null;
        recyclerView = null;
        empty = null;
        empty_tv = null;
        go_scan = null;
        bookstore_ll = null;
        bookstore_next = null;
        bookstore_distance = null;
        bookstore_name = null;
        bookstore_pic = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to this fragment's
        // own notifier; afterInject then runs before super.onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated; passing this as the HasViews makes every lookup
        // in onViewChanged go through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BorrowedFragment_.FragmentBuilder_ builder() {
        return new BorrowedFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is absent from the layout, and the cast assumes the
        // layout uses the named widget type for that id.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.activity_borrow_borrowed_sr));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.activity_borrow_borrowed_rv));
        empty = ((LinearLayout) hasViews.internalFindViewById(R.id.public_myborrow_empty));
        empty_tv = ((TextView) hasViews.internalFindViewById(R.id.public_myborrow_empty_tv));
        go_scan = ((TextView) hasViews.internalFindViewById(R.id.public_myborrow_empty_scan));
        bookstore_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_my_borrow_bottom_ll));
        bookstore_next = ((TextView) hasViews.internalFindViewById(R.id.activity_my_borrow_bottom_bookstore_next));
        bookstore_distance = ((TextView) hasViews.internalFindViewById(R.id.activity_my_borrow_bottom_bookstore_distance));
        bookstore_name = ((TextView) hasViews.internalFindViewById(R.id.activity_my_borrow_bottom_bookstore_name));
        bookstore_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.activity_my_borrow_bottom_bookstore_pic));
        // The close control is kept only in a local variable, because it needs a click handler but
        // no field.
        View view_activity_my_borrow_bottom_bookstore_off = hasViews.internalFindViewById(R.id.activity_my_borrow_bottom_bookstore_off);
        // A listener is attached only when the view was found, so layouts without a given control
        // are tolerated.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All five header controls route to the same publicOnClick, which gets the
                    // clicked view to tell them apart.
                    BorrowedFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BorrowedFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1 != null) {
            rightImageView1.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BorrowedFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2 != null) {
            rightImageView2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BorrowedFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BorrowedFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (go_scan!= null) {
            go_scan.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The scan link in the empty state starts goScan.
                    BorrowedFragment_.this.goScan();
                }

            }
            );
        }
        if (view_activity_my_borrow_bottom_bookstore_off!= null) {
            view_activity_my_borrow_bottom_bookstore_off.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The bookstore close control calls disBottomBs.
                    BorrowedFragment_.this.disBottomBs();
                }

            }
            );
        }
        // afterViews runs last, so it can rely on every field and listener above being in place.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BorrowedFragment_.FragmentBuilder_, BorrowedFragment>
    {


        @Override
        public BorrowedFragment build() {
            // args is filled by the FragmentBuilder base; the instance is this subclass so the
            // wiring above applies, though it is returned typed as the parent.
            BorrowedFragment_ fragment_ = new BorrowedFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
