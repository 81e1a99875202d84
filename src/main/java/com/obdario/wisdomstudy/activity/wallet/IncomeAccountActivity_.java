/*
 * Binds views and click handlers for the income-account screen on top of IncomeAccountActivity,
 * and provides builders that launch it. onCreate swaps this instance's OnViewChangedNotifier in,
 * so that init_ registers the activity on it and runs afterInject; it then restores the previous
 * notifier and inflates the layout. Every setContentView overload fires that notifier, which runs
 * onViewChanged: it looks up the header, money and teacher views into the base class fields,
 * attaches click handlers and finally calls afterViews. showCouponDialog defers the base dialog by
 * half a second on the UI thread. IntentBuilder_ starts the screen from a plain context, a
 * platform fragment or a support fragment.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeAccountActivity_ extends IncomeAccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The cast is unchecked, so the caller may assign the result to any View subtype; a wrong type
     * only fails at the caller's cast.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Owned by this instance; it holds the listener registered in init_ and is the notifier the
     * setContentView overloads fire.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Makes this instance's notifier the current one so the registration in init_ lands in it;
        // the previous notifier is kept so it can be restored.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so afterInject happens before the base class's own creation
        // logic.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Once the previous notifier is restored, later registrations made elsewhere do not reach
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Inflating goes through the override below, which triggers onViewChanged and afterViews,
        // so bound views are only usable after this line.
        setContentView(R.layout.activity_income_account);
    }

    private void init_(Bundle bundle)
    {
        // Depends on the notifier swapped in by onCreate; called at any other time, the listener
        // would land on whatever notifier is current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each call re-runs onViewChanged, so a second setContentView rebinds every field and
        // replaces the click listeners.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Launch entry point; the builder keeps this context, and startForResult later chooses how to
     * start the activity from it.
     */
    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Fields are assigned without checks, so an id absent from the layout leaves that field null;
     * only the click wiring below guards against null.
     */
    @Override
    public void onViewChanged(HasViews hasviews)
    {
        public_bg = (RelativeLayout)hasviews.internalFindViewById(R.id.public_bg);
        backImageView = (ImageView)hasviews.internalFindViewById(R.id.public_back_img);
        titleTextView = (TextView)hasviews.internalFindViewById(R.id.public_title_text);
        rightImageView1 = (ImageView)hasviews.internalFindViewById(R.id.public_right_iv1);
        rightImageView2 = (ImageView)hasviews.internalFindViewById(R.id.public_right_iv2);
        rightTextView = (TextView)hasviews.internalFindViewById(R.id.public_right_tv);
        leftTextView = (TextView)hasviews.internalFindViewById(R.id.public_left_tv);
        readMoney = (TextView)hasviews.internalFindViewById(R.id.read_money_text);
        scholarshipMoney = (TextView)hasviews.internalFindViewById(R.id.scholarship_money_text);
        encourageMoney = (TextView)hasviews.internalFindViewById(R.id.encourage_money_text);
        pomotionMoney = (TextView)hasviews.internalFindViewById(R.id.pomotion_money_text);
        payMoney = (TextView)hasviews.internalFindViewById(R.id.pay_money_text);
        incomeTotal = (TextView)hasviews.internalFindViewById(R.id.income_total_num);
        teacherMoney = (TextView)hasviews.internalFindViewById(R.id.teacher_profit_text);
        textteacher = (TextView)hasviews.internalFindViewById(R.id.teacher_text);
        imageteacher = (ImageView)hasviews.internalFindViewById(R.id.teacher_image);
        // These row containers are kept only as locals so they can receive click listeners; none
        // is stored in a field.
        View walletRightView = hasviews.internalFindViewById(R.id.activity_my_wallet_right);
        View payEncourageView = hasviews.internalFindViewById(R.id.pay_encourage_ll);
        View teacherProfitView = hasviews.internalFindViewById(R.id.teacher_profit_ll);
        View balanceScholarshipView = hasviews.internalFindViewById(R.id.balance_scholarship_ll);
        View withdrawWalletView = hasviews.internalFindViewById(R.id.withdraw_wallet);
        View walletReadshipView = hasviews.internalFindViewById(R.id.activity_my_wallet_readship_ll);
        View walletBackView = hasviews.internalFindViewById(R.id.activity_my_wallet_back);
        View topUpNowView = hasviews.internalFindViewById(R.id.top_up_now);
        View topUpDepositView = hasviews.internalFindViewById(R.id.top_up_deposit);
        View walletDepositView = hasviews.internalFindViewById(R.id.actiity_mywallet_deposit_ll);
        View balanceEncourageView = hasviews.internalFindViewById(R.id.balance_encourage_ll);
        View balancePromotionView = hasviews.internalFindViewById(R.id.balance_promotion_ll);
        // Header controls route to publicOnClick, while the wallet rows below route to
        // doSomethingOnClick, which receives the clicked view to tell them apart.
        if (backImageView != null)
            backImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    publicOnClick(view);
                }
            });
        if (leftTextView != null)
            leftTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    publicOnClick(view);
                }
            });
        if (rightImageView1 != null)
            rightImageView1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    publicOnClick(view);
                }
            });
        if (rightImageView2 != null)
            rightImageView2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    publicOnClick(view);
                }
            });
        if (rightTextView != null)
            rightTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    publicOnClick(view);
                }
            });
        if (walletRightView != null)
            walletRightView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (payEncourageView != null)
            payEncourageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (teacherProfitView != null)
            teacherProfitView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (balanceScholarshipView != null)
            balanceScholarshipView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (withdrawWalletView != null)
            withdrawWalletView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (walletReadshipView != null)
            walletReadshipView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (walletBackView != null)
            walletBackView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (topUpNowView != null)
            topUpNowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (topUpDepositView != null)
            topUpDepositView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (walletDepositView != null)
            walletDepositView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (balanceEncourageView != null)
            balanceEncourageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        if (balancePromotionView != null)
            balancePromotionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    doSomethingOnClick(view);
                }
            });
        // Called last, so afterViews sees every bound field and attached listener.
        afterViews();
    }

    /**
     * The base showCouponDialog runs on the UI thread 500 ms after this call returns, with the
     * captured coupon string, rather than immediately.
     */
    @Override
    public void showCouponDialog(final String mCoupon)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                // The qualified super call reaches the base implementation; a plain
                // showCouponDialog call here would re-enter this override and reschedule itself
                // forever.
                IncomeAccountActivity_.super.showCouponDialog(mCoupon);
            }
        }, 500L);
    }

    /**
     * Builds the launch intent for this activity and records which fragment, if any, made the
     * request, so that results return to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * The matching constructor sets at most one of these two fields; when both are null, the
         * launch goes through the context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        /**
         * Launchers are tried in a fixed order: support fragment, platform fragment, Activity
         * context, then any other context. Example: a builder made from an application Context
         * matches none of the first three, so the plain startActivity path runs and requestCode is
         * never used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            if (fragmentSupport_ != null)
            {
                // This path does not pass lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
                return new PostActivityStarter(context);
            }
            if (fragment_ != null)
            {
                // The overload that takes an options bundle exists only from API 16; older devices
                // drop lastOptions.
                if (Build.VERSION.SDK_INT >= 16)
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                else
                    fragment_.startActivityForResult(intent, requestCode);
                return new PostActivityStarter(context);
            }
            if (context instanceof Activity)
            {
                Activity activity = (Activity)context;
                // ActivityCompat handles the options bundle across API levels.
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                return new PostActivityStarter(context);
            }
            if (Build.VERSION.SDK_INT >= 16)
                context.startActivity(intent, lastOptions);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, IncomeAccountActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // fragment.getActivity() becomes the context, so the fragment must be attached; a
            // detached fragment yields a null context.
            super(fragment.getActivity(), IncomeAccountActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), IncomeAccountActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
