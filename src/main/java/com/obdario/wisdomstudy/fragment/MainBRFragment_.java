/*
 * Binds the views of MainBRFragment's layout into the superclass fields and attaches its click
 * handlers, through the AndroidAnnotations view-change notifier. During onCreate it swaps in its
 * own notifier, so init_ registers this object as a listener and runs afterInject. onCreateView
 * keeps the root in contentView_, inflating fragment_main_br only when the superclass returns
 * none. onViewCreated then fires the notifier, and onViewChanged looks up each view by id, wires
 * the listeners and calls afterViews. onDestroyView clears the root and the bound view fields, and
 * builder() creates instances that carry the builder's argument bundle.
 */
package com.obdario.wisdomstudy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.RadarChart;
import com.obdario.wisdomstudy.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainBRFragment_
    extends MainBRFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: it collects the listeners registered during onCreate and is fired
     * from onViewCreated once the view hierarchy exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of this fragment's hierarchy, set in onCreateView and cleared in onDestroyView;
     * internalFindViewById searches only within it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the one it replaced,
        // so the registration in init_ lands on onViewChangedNotifier_. The previous notifier is
        // put back after super.onCreate. Because init_ runs first, afterInject executes before the
        // superclass onCreate body.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // and the null guards in onViewChanged skip the listener wiring.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast to the caller's type: a view of the wrong class surfaces as a
        // ClassCastException at the assignment in onViewChanged, not here.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence. The layout is inflated with
        // attachToRoot false because the fragment manager adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_br, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, while the views are still referenced; the fields are then
        // nulled so the fragment instance does not keep the destroyed hierarchy alive. The next
        // onCreateView and onViewCreated pass binds them again.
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
        head_icon = null;
        plan_num = null;
        collectbook_num = null;
        dynamic_num = null;
        mChart = null;
        plan_data_notnull = null;
        plan_data_null = null;
        plan_more = null;
        stata = null;
        medal = null;
        describe = null;
        content = null;
        complete = null;
        progress = null;
        progressBar = null;
        stage = null;
        dimensionality = null;
        schedule = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is current, which onCreate guarantees. afterInject
        // runs here, before any view exists, so it must not touch the view fields.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now onCreateView has stored contentView_, so the lookups triggered here find the
        // views; firing earlier would bind every field to null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; the returned builder always builds
     * this subclass, so the view binding above takes effect.
     */
    public static MainBRFragment_ .FragmentBuilder_ builder() {
        return new MainBRFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves the matching field null rather than
        // failing. The nine View locals below are needed only to attach listeners, so they are not
        // kept in fields.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.fragment_main_br_sl));
        head_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.fragment_main_br_head_icon));
        plan_num = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_plan_num));
        collectbook_num = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_collectbook_num));
        dynamic_num = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_dynamic_num));
        mChart = ((RadarChart) hasViews.internalFindViewById(R.id.fragment_main_br_rc));
        plan_data_notnull = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_main_br_plan_data_notnull));
        plan_data_null = ((LinearLayout) hasViews.internalFindViewById(R.id.fragment_main_br_plan_data_null));
        plan_more = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_plan_more));
        stata = ((ImageView) hasViews.internalFindViewById(R.id.fragment_main_br_stata));
        medal = ((ImageView) hasViews.internalFindViewById(R.id.fragment_main_br_medal));
        describe = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_describe));
        content = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_content));
        complete = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_complete));
        progress = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_progress));
        progressBar = ((RoundCornerProgressBar) hasViews.internalFindViewById(R.id.progress_level));
        stage = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_stage));
        dimensionality = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_dimensionality));
        schedule = ((TextView) hasViews.internalFindViewById(R.id.fragment_main_br_schedule));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.fragment_main_br_new_rv));
        View view_fragment_main_br_plan_ll = hasViews.internalFindViewById(R.id.fragment_main_br_plan_ll);
        View view_fragment_main_br_collectbook_ll = hasViews.internalFindViewById(R.id.fragment_main_br_collectbook_ll);
        View view_fragment_main_br_dynamic_ll = hasViews.internalFindViewById(R.id.fragment_main_br_dynamic_ll);
        View view_fragment_main_br_usercenter = hasViews.internalFindViewById(R.id.fragment_main_br_usercenter);
        View view_fragment_main_br_rc_tip = hasViews.internalFindViewById(R.id.fragment_main_br_rc_tip);
        View view_fragment_main_br_example_more = hasViews.internalFindViewById(R.id.fragment_main_br_example_more);
        View view_fragment_main_br_recommend_plan = hasViews.internalFindViewById(R.id.fragment_main_br_recommend_plan);
        View view_fragment_main_br_new_plan = hasViews.internalFindViewById(R.id.fragment_main_br_new_plan);
        View view_fragment_main_br_change = hasViews.internalFindViewById(R.id.fragment_main_br_change);
        // Each listener is attached only when its view was found. The back image, left text and
        // the three right-hand views all call publicOnClick, which receives the clicked view so it
        // can tell them apart.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1!= null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2!= null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.publicOnClick(view);
                }

            }
            );
        }
        // From here on, each view has its own superclass handler taking no arguments, so the same
        // handler is never shared by two views.
        if (head_icon!= null) {
            head_icon.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.headAction();
                }

            }
            );
        }
        if (view_fragment_main_br_plan_ll!= null) {
            view_fragment_main_br_plan_ll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.planLLAction();
                }

            }
            );
        }
        if (view_fragment_main_br_collectbook_ll!= null) {
            view_fragment_main_br_collectbook_ll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.collectbookLLAction();
                }

            }
            );
        }
        if (view_fragment_main_br_dynamic_ll!= null) {
            view_fragment_main_br_dynamic_ll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.dynamicLLAction();
                }

            }
            );
        }
        if (view_fragment_main_br_usercenter!= null) {
            view_fragment_main_br_usercenter.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.userCenterAction();
                }

            }
            );
        }
        if (view_fragment_main_br_rc_tip!= null) {
            view_fragment_main_br_rc_tip.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.rcTipAction();
                }

            }
            );
        }
        // plan_more is a bound field, unlike the neighbouring locals, so the superclass can also
        // reach it, for example to change its visibility.
        if (plan_more!= null) {
            plan_more.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.planMoreAction();
                }

            }
            );
        }
        if (view_fragment_main_br_example_more!= null) {
            view_fragment_main_br_example_more.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.exampleMoreAction();
                }

            }
            );
        }
        if (view_fragment_main_br_recommend_plan!= null) {
            view_fragment_main_br_recommend_plan.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.recommendPlanAction();
                }

            }
            );
        }
        if (view_fragment_main_br_new_plan!= null) {
            view_fragment_main_br_new_plan.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.newPlanAction();
                }

            }
            );
        }
        if (view_fragment_main_br_change!= null) {
            view_fragment_main_br_change.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    MainBRFragment_.this.changeAction();
                }

            }
            );
        }
        // Called last, after every field is assigned and every listener attached, so afterViews
        // can use any bound view; it runs again each time the view is recreated.
        afterViews();
    }

    /**
     * Inherits the argument bundle args from FragmentBuilder and copies it onto the new fragment
     * in build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MainBRFragment_ .FragmentBuilder_, MainBRFragment>
    {


        @Override
        public MainBRFragment build() {
            // Always constructs the subclass, even though the declared return type is
            // MainBRFragment, so callers get the binding behaviour without naming this class.
            MainBRFragment_ fragment_ = new MainBRFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
