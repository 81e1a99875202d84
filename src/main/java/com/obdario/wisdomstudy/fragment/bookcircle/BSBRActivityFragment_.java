/*
 * Subclass of BSBRActivityFragment that supplies view lookup, field binding and click wiring
 * through the AndroidAnnotations runtime classes. onCreate registers this object as a listener on
 * its own notifier, onCreateView takes or inflates the content view, and onViewCreated fires the
 * notifier, which calls onViewChanged to bind fields by id, attach click listeners and finally
 * call afterViews. onDestroyView drops the content view and every bound field, which the parent's
 * collect callbacks test for. Instances come from builder(), which hands its argument bundle to
 * the new fragment.
 */
package com.obdario.wisdomstudy.fragment.bookcircle;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BSBRActivityFragment_
    extends BSBRActivityFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired in onViewCreated, so only listeners registered during this fragment's onCreate hear
     * about its views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView; internalFindViewById relies on that.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // installed first and the previous one is restored after super.onCreate, leaving any outer
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before the view exists or after it is destroyed return null, which is why
        // onViewChanged checks each click target for null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; only a null one leads to inflating
        // fragment_bsbr_activity, with attachToRoot false because the fragment manager adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_bsbr_activity, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every bound field, including those inherited from BaseFragment, holds no
        // destroyed views and makes collectcount null, which the collect callbacks use to skip UI
        // updates.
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
        tags = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // afterInject runs here, before super.onCreate, so injection-time work precedes the base
        // class's own onCreate.
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the base class finishes with the view before fields
        // are bound and afterViews runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BSBRActivityFragment_ .FragmentBuilder_ builder() {
        return new BSBRActivityFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // public_bg through rightTextView are inherited from BaseFragment; they are looked up in
        // the same content view and stay null if the layout lacks those ids.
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
        tags = ((RecyclerView) hasViews.internalFindViewById(R.id.item_myactivity_tags));
        // The card area has no field; it is looked up only to receive the activityDetailAction
        // listener.
        View view_fragment_activity_rl = hasViews.internalFindViewById(R.id.fragment_activity_rl);
        // Each header view that exists is routed to publicOnClick, inherited from BaseFragment.
        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BSBRActivityFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView != null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BSBRActivityFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1 != null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BSBRActivityFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2 != null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BSBRActivityFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BSBRActivityFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (view_fragment_activity_rl!= null) {
            view_fragment_activity_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BSBRActivityFragment_.this.activityDetailAction();
                }

            }
            );
        }
        // The collect count text view also acts as the collect toggle.
        if (collectcount!= null) {
            collectcount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BSBRActivityFragment_.this.activityCollectAction();
                }

            }
            );
        }
        // Called last so every field above is already bound when it runs.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BSBRActivityFragment_ .FragmentBuilder_, BSBRActivityFragment>
    {


        @Override
        public BSBRActivityFragment build() {
            BSBRActivityFragment_ fragment_ = new BSBRActivityFragment_();
            // args is the bundle built up through the FragmentBuilder base and becomes the
            // fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
