/*
 * A subclass of ApplyRefundStepTwoActivity that fills its fields from intent extras, binds its
 * views and click handlers, sends request code 100 results to onResult, and offers a fluent
 * builder for starting it. In onCreate, extras are injected and afterInject runs before the
 * superclass onCreate. The layout is then set, which fires onViewChanged, binding views and
 * finishing with afterViews. Callers chain IntentBuilder_ setters whose keys match the ones
 * injectExtras_ reads.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplyRefundStepTwoActivity_
    extends ApplyRefundStepTwoActivity
    implements HasViews, OnViewChangedListener
{

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type only fails where the result is assigned;
        // onViewChanged casts each lookup explicitly.
        return (T) findViewById(id);
    }

    /**
     * These key strings must stay identical to the literals in injectExtras_ and in the
     * IntentBuilder_ setters, or values sent by callers are silently dropped.
     */
    public static final String DEPOSIT_NUM_EXTRA = "depositNum";
    public static final String NAME_EXTRA = "name";
    public static final String ORDER_LIST_STIRNG_EXTRA = "orderListStirng";
    public static final String TIMEOUT_EXTRA = "timeout";
    public static final String TIPINFO_EXTRA = "tipinfo";
    /**
     * Per-instance notifier; onViewChanged is registered on it in init_ and it is fired by each
     * setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one so the listener registered inside
        // init_ lands here; the previous one is restored after the superclass onCreate so later
        // registrations elsewhere are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the superclass onCreate, so the extras are already in fields when
        // afterInject and the base onCreate run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; it still works because the override notifies the
        // instance field directly, which binds views and then calls afterViews.
        setContentView(R.layout.activity_apply_refund);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows the superclass call so the new views exist when onViewChanged looks
        // them up; each setContentView call binds everything again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ApplyRefundStepTwoActivity_ .IntentBuilder_ intent(Context context) {
        return new ApplyRefundStepTwoActivity_ .IntentBuilder_(context);
    }

    public static ApplyRefundStepTwoActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ApplyRefundStepTwoActivity_ .IntentBuilder_(fragment);
    }

    public static ApplyRefundStepTwoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ApplyRefundStepTwoActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; the null checks below then skip attaching a listener
        // rather than failing.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        apply = ((TextView) hasViews.internalFindViewById(R.id.activity_applydrawback_apply));
        tip_tv = ((TextView) hasViews.internalFindViewById(R.id.activity_return_step_two_tip));
        // These views are only looked up to get a click handler and are not kept in fields.
        View view_rb_other = hasViews.internalFindViewById(R.id.rb_other);
        View view_activity_rb_next = hasViews.internalFindViewById(R.id.activity_rb_next);
        View view_activity_rb_depensive = hasViews.internalFindViewById(R.id.activity_rb_depensive);
        View view_activity_rb_bother = hasViews.internalFindViewById(R.id.activity_rb_bother);
        View view_activity_rb_nobook = hasViews.internalFindViewById(R.id.activity_rb_nobook);
        View view_activity_rb_bug = hasViews.internalFindViewById(R.id.activity_rb_bug);
        View view_activity_rb_safety = hasViews.internalFindViewById(R.id.activity_rb_safety);
        // The header controls (back, left text, both right images, right text) all go through
        // publicOnClick.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1!= null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2 != null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.publicOnClick(view);
                }

            }
            );
        }
        // The reason options and the apply button share doSomethingOnClick, which must tell them
        // apart by the view passed in.
        if (view_rb_other!= null) {
            view_rb_other.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_activity_rb_next!= null) {
            view_activity_rb_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (apply!= null) {
            apply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_activity_rb_depensive!= null) {
            view_activity_rb_depensive.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_activity_rb_bother!= null) {
            view_activity_rb_bother.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_activity_rb_nobook!= null) {
            view_activity_rb_nobook.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_activity_rb_bug!= null) {
            view_activity_rb_bug.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_activity_rb_safety!= null) {
            view_activity_rb_safety.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyRefundStepTwoActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        // Called last so every field above is bound before it runs.
        afterViews();
    }

    private void injectExtras_() {
        // With no extras bundle nothing changes; with a bundle, only keys that are present
        // overwrite their field, and any other field keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("timeout")) {
                timeout = extras_.getBoolean("timeout");
            }
            if (extras_.containsKey("name")) {
                name = extras_.getString("name");
            }
            if (extras_.containsKey("depositNum")) {
                depositNum = extras_.getDouble("depositNum");
            }
            if (extras_.containsKey("orderListStirng")) {
                orderListStirng = extras_.getStringArrayList("orderListStirng");
            }
            if (extras_.containsKey("tipinfo")) {
                tipinfo = extras_.getString("tipinfo");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads its extras, but keys absent from the new intent leave the
        // old values in place.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled, passing just the result code to onResult; the returned
        // data intent is ignored.
        switch (requestCode) {
            case  100 :
                onResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCouponDialog(final String value) {
        // Defers the superclass dialog call onto the main thread 500 ms later; value is captured
        // as final for the Runnable, and the empty string is the task id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ApplyRefundStepTwoActivity_.super.showCouponDialog(value);
            }

        }
        , 500L);
    }

    /**
     * Builds the launch intent; the context or fragment given to the constructor decides how
     * startForResult starts the screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ApplyRefundStepTwoActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used; both
         * stay null for the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ApplyRefundStepTwoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; the fragment itself is kept so
            // the result goes back to it.
            super(fragment.getActivity(), ApplyRefundStepTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ApplyRefundStepTwoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then platform fragment, then Activity context, so the
            // result reaches whichever object started the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The overload that takes options exists only from JELLY_BEAN, so older
                    // devices start the screen without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // An Activity context can receive a result; any other context, such as an
                    // application, falls through to plain startActivity, which drops requestCode.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The starter wraps the original context, not the fragment.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter returns the builder for chaining, for example
         * intent(ctx).timeout(true).name("x").startForResult(100) puts "timeout" and "name" into
         * the intent.
         */
        public ApplyRefundStepTwoActivity_ .IntentBuilder_ timeout(boolean timeout) {
            return super.extra("timeout", timeout);
        }

        public ApplyRefundStepTwoActivity_ .IntentBuilder_ name(String name) {
            return super.extra("name", name);
        }

        public ApplyRefundStepTwoActivity_ .IntentBuilder_ depositNum(double depositNum) {
            return super.extra("depositNum", depositNum);
        }

        public ApplyRefundStepTwoActivity_ .IntentBuilder_ orderListStirng(ArrayList<String> orderListStirng) {
            return super.extra("orderListStirng", orderListStirng);
        }

        public ApplyRefundStepTwoActivity_ .IntentBuilder_ tipinfo(String tipinfo) {
            return super.extra("tipinfo", tipinfo);
        }

    }

}
