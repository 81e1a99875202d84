/*
 * Subclass that connects HealthEyeFragment to the annotation framework's lifecycle. It inflates
 * the layout, finds each annotated view by id, attaches click handlers and then hands control to
 * the parent's setup hooks. During onCreate it registers itself with its own notifier.
 * onViewCreated fires that notifier, which calls onViewChanged to bind the views and finally
 * afterViews. onDestroyView drops every view reference again, and instances come from builder(),
 * typed as HealthEyeFragment.
 */
package com.obdario.wisdomstudy.fragment.health;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.obdario.wisdomstudy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HealthEyeFragment_
    extends HealthEyeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of the fragment, kept so that views can be looked up by id; it is cleared in
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's own notifier current while init_ runs, so the listener
        // registration in init_ lands on onViewChangedNotifier_ and not on whatever notifier was
        // active before; the earlier one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The afterInject call inside init_ therefore runs before super.onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no root to search, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root returned by the parent takes priority; only when it is null is fragment_healtheye
        // inflated, with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_healtheye, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference, the inherited header views included, so the fragment does
        // not keep the destroyed view tree alive.
        contentView_ = null;
        public_bg = null;
        backImageView = null;
        leftTextView = null;
        titleTextView = null;
        rightImageView1 = null;
        rightImageView2 = null;
        rightTextView = null;
        eye_info = null;
        leftprogress = null;
        rightprogress = null;
        leftprogress_num = null;
        rightprogress_num = null;
        name = null;
        time = null;
        leftview = null;
        rightview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Parent hook for setup that needs no views; reached from onCreate.
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view tree exists, so the lookups there can find their
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HealthEyeFragment_.FragmentBuilder_ builder() {
        return new HealthEyeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the shared header views first, then this layout's own views; any id that the
        // layout lacks yields null here.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        eye_info = ((TextView) hasViews.internalFindViewById(R.id.eye_info));
        leftprogress = ((MagicProgressCircle) hasViews.internalFindViewById(R.id.leftprogress));
        rightprogress = ((MagicProgressCircle) hasViews.internalFindViewById(R.id.rightprogress));
        leftprogress_num = ((TextView) hasViews.internalFindViewById(R.id.leftprogress_num));
        rightprogress_num = ((TextView) hasViews.internalFindViewById(R.id.rightprogress_num));
        name = ((TextView) hasViews.internalFindViewById(R.id.name_healtheyereport));
        time = ((TextView) hasViews.internalFindViewById(R.id.time_healtheyereport));
        leftview = hasViews.internalFindViewById(R.id.leftview);
        rightview = hasViews.internalFindViewById(R.id.rightview);
        // Each header view gets a click handler only if the layout contains it, and every handler
        // forwards to the inherited publicOnClick.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthEyeFragment_.this.publicOnClick(view);
                }

            });
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthEyeFragment_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView1 != null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthEyeFragment_.this.publicOnClick(view);
                }

            });
        }
        if (rightImageView2 != null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthEyeFragment_.this.publicOnClick(view);
                }

            });
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthEyeFragment_.this.publicOnClick(view);
                }

            });
        }
        // Runs last, after every view above is bound, so the parent's view setup can use them.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HealthEyeFragment_.FragmentBuilder_, HealthEyeFragment>
    {


        @Override
        public HealthEyeFragment build() {
            // Builds the subclass so that the lifecycle overrides above take effect, passing it
            // the arguments the builder collected.
            HealthEyeFragment_ fragment_ = new HealthEyeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
