/*
 * Extends MyWalletActivity with view binding, click wiring, extra injection and result routing.
 * During onCreate this activity registers with its own OnViewChangedNotifier. Any setContentView
 * call then fires onViewChanged, which fills the inherited view fields, attaches click listeners
 * and finally calls afterViews. The "code" extra is copied into wxCode before super.onCreate and
 * again whenever the intent is replaced. showCouponDialog is deferred, and the nested
 * IntentBuilder_ starts this activity from a Context or from either kind of Fragment.
 */
package com.obdario.wisdomstudy.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyWalletActivity_
    extends MyWalletActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * View lookup used by onViewChanged; the cast is unchecked, so the caller's expected type must
     * match the view in the layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The key that injectExtras_ reads into wxCode and that IntentBuilder_.wxCode writes, so both
     * sides always use the same name.
     */
    public final static String WX_CODE_EXTRA = "code";
    /**
     * Owned by this activity; setContentView notifies it, which is what triggers view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Order matters: the notifier swap and init_ run before super.onCreate, so afterInject and the
     * wxCode injection see no views yet. Views are only bound when setContentView at the end fires
     * onViewChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be put back once
        // this activity's registration is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_my_wallet);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is this activity's own only because
        // onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // afterInject runs after the extras, so it can already read wxCode.
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies after the layout is set. Calling any of them again
        // rebinds every field and runs afterViews again.
        super.setContentView(layoutResID);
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

    /**
     * Entry point for starting this activity with typed extras; the three overloads differ only in
     * what the request is started from.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Fills the inherited fields first, then wires the clicks, then calls afterViews, so
     * afterViews sees every field bound and every listener set. Each listener is attached only if
     * its view was found, so a layout without one of these ids is skipped quietly.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The header views (background, back, title, the two right images, and the right and left
        // texts) are stored as fields.
        public_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.public_bg));
        backImageView = ((ImageView) hasViews.internalFindViewById(R.id.public_back_img));
        titleTextView = ((TextView) hasViews.internalFindViewById(R.id.public_title_text));
        rightImageView1 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv1));
        rightImageView2 = ((ImageView) hasViews.internalFindViewById(R.id.public_right_iv2));
        rightTextView = ((TextView) hasViews.internalFindViewById(R.id.public_right_tv));
        leftTextView = ((TextView) hasViews.internalFindViewById(R.id.public_left_tv));
        balance = ((TextView) hasViews.internalFindViewById(R.id.balance_wallet));
        total_num = ((TextView) hasViews.internalFindViewById(R.id.activity_my_wallet_total_num));
        readship = ((TextView) hasViews.internalFindViewById(R.id.balance_readship));
        guide_balance_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.guide_balance_ll));
        encourage = ((TextView) hasViews.internalFindViewById(R.id.encourage_money));
        promotion = ((TextView) hasViews.internalFindViewById(R.id.promotion_money));
        schoolarship = ((TextView) hasViews.internalFindViewById(R.id.schoolar_money));
        deposit = ((TextView) hasViews.internalFindViewById(R.id.top_up_deposit));
        top_up_now = ((Button) hasViews.internalFindViewById(R.id.top_up_now));
        guide_fl = ((RelativeLayout) hasViews.internalFindViewById(R.id.guide_fl));
        // These views are only made clickable and are not kept as fields.
        View view_activity_my_wallet_right = hasViews.internalFindViewById(R.id.activity_my_wallet_right);
        View view_balance_scholarship_ll = hasViews.internalFindViewById(R.id.balance_scholarship_ll);
        View view_withdraw_wallet = hasViews.internalFindViewById(R.id.withdraw_wallet);
        View view_activity_my_wallet_readship_ll = hasViews.internalFindViewById(R.id.activity_my_wallet_readship_ll);
        View view_activity_my_wallet_back = hasViews.internalFindViewById(R.id.activity_my_wallet_back);
        View view_actiity_mywallet_deposit_ll = hasViews.internalFindViewById(R.id.actiity_mywallet_deposit_ll);
        View view_balance_encourage_ll = hasViews.internalFindViewById(R.id.balance_encourage_ll);
        View view_balance_promotion_ll = hasViews.internalFindViewById(R.id.balance_promotion_ll);
        // The back, left and right header views all go to publicOnClick, while the body views
        // below go to doSomethingOnClick.
        if (backImageView!= null) {
            backImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    publicOnClick(view);
                }

            }
            );
        }
        if (leftTextView!= null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView1!= null) {
            rightImageView1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    publicOnClick(view);
                }

            }
            );
        }
        if (rightImageView2!= null) {
            rightImageView2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    publicOnClick(view);
                }

            }
            );
        }
        if (rightTextView!= null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    publicOnClick(view);
                }

            }
            );
        }
        // Every body view, including the stored top_up_now button and deposit text, calls the same
        // doSomethingOnClick with the clicked view.
        if (view_activity_my_wallet_right!= null) {
            view_activity_my_wallet_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_balance_scholarship_ll!= null) {
            view_balance_scholarship_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_withdraw_wallet!= null) {
            view_withdraw_wallet.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_activity_my_wallet_readship_ll!= null) {
            view_activity_my_wallet_readship_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_activity_my_wallet_back!= null) {
            view_activity_my_wallet_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (top_up_now!= null) {
            top_up_now.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (deposit!= null) {
            deposit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_actiity_mywallet_deposit_ll!= null) {
            view_actiity_mywallet_deposit_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_balance_encourage_ll!= null) {
            view_balance_encourage_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        if (view_balance_promotion_ll!= null) {
            view_balance_promotion_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWalletActivity_.this.doSomethingOnClick(view);
                }

            }
            );
        }
        // Runs last, after all bindings and listeners are in place.
        afterViews();
    }

    /**
     * wxCode changes only when the "code" key is present; an intent without extras or without that
     * key leaves the earlier value in place.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(WX_CODE_EXTRA)) {
                wxCode = extras_.getString(WX_CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are read again so that wxCode follows the replacement intent and not the one
        // the activity was launched with.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Only request code 100 is routed, and onResult receives just the result code, not the data
     * intent; other request codes stop after super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (100):
                onResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Returns at once; the parent's dialog is shown on the UI thread 500ms later with the captured
     * number.
     */
    @Override
    public void showCouponDialog(final String number) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWalletActivity_.super.showCouponDialog(number);
            }

        }
        , 500L);
    }

    /**
     * Holds at most one fragment reference, set by its constructor, and startForResult uses it to
     * pick where to launch from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyWalletActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyWalletActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), MyWalletActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWalletActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment first, then framework fragment (with lastOptions from API
         * 16), then an Activity context through ActivityCompat. Any other Context falls back to
         * startActivity with no request code, so no result comes back.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under WX_CODE_EXTRA, the key injectExtras_ reads on the receiving side.
         */
        public MyWalletActivity_.IntentBuilder_ wxCode(String wxCode) {
            return super.extra(MyWalletActivity_.WX_CODE_EXTRA, wxCode);
        }

    }

}
